package cn.callalin.android.mars.uicore.util;

/**
 * 坐标转换：接口给的是国测局坐标（GCJ-02），百度地图用 BD-09 坐标
 */
public class CoordinateUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static class Coordinate {
        private final double lat;
        private final double lng;

        public Coordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * 地图上的一点
     */
    public static class Point extends Coordinate {
        public Point(double lat, double lng) {
            super(lat, lng);
        }
    }

    /**
     * GCJ-02 转 BD-09，参数先经度后纬度
     */
    public static Coordinate convert(double longitude, double latitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new Coordinate(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static Point toMapPoint(double longitude, double latitude) {
        Coordinate c = convert(longitude, latitude);
        return new Point(c.getLat(), c.getLng());
    }
}
