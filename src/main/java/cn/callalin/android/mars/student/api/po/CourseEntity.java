package cn.callalin.android.mars.student.api.po;

/**
 * 一门课程：courseGroup 为 2 是陪练课，其他是驾校班型；trainingTime 1-3 对应练车时段
 */
public class CourseEntity {
    public String name;
    public String type;
    public String carType;
    public int trainingTime;
    public int price;
    public int courseGroup;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCarType() {
        return carType;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    public int getPrice() {
        return price;
    }

    public int getCourseGroup() {
        return courseGroup;
    }
}
