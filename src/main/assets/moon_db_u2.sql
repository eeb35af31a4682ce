CREATE TABLE IF NOT EXISTS t_expect_app (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id INTEGER, rule_id INTEGER, package_name TEXT, create_time INTEGER);
