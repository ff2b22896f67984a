/*
 * Computes distances between geographic points in meters, plus step-based and scale-based helpers
 * and a readable text dump of an AMap location fix. The distanceTo overloads for Location and
 * TrackPoint pass longitude and latitude to LantitudeLongitudeDist, a spherical chord calculation,
 * and round the result to four decimals. The Waypoint overload does the same only when
 * isValidLocation accepts both points; otherwise it uses the difference of their getDistance
 * values. computeDistanceAndBearingMyLocation is a separate iterative ellipsoid method that the
 * other methods here do not call.
 */
package com.calvitia.sports.utils;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.Waypoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeoDistanceUtils {
    public static final double PI = 3.141592653589793;
    /**
     * Takes degrees in latitude, longitude order, unlike LantitudeLongitudeDist. It iterates the
     * longitude difference λ on the auxiliary sphere up to 20 times, stopping early once its
     * relative change falls below 1e-12. It then applies the series correction Δσ and returns
     * meters.
     */
    public static double computeDistanceAndBearingMyLocation(double lat1, double lon1, double lat2, double lon2) {
        /**
         * 使用 Vincenty 反解公式在椭球上计算两点距离
         * 长半轴取a=6378137 m，短半轴取b=6356752.3142 m
         *
         * Return distance in meters.
         */
        double lon1Rad = Math.PI / 180.0 * lon1;
        double lat1Rad = Math.PI / 180.0 * lat1;
        double lon2Rad = Math.PI / 180.0 * lon2;
        double lat2Rad = Math.PI / 180.0 * lat2;

        double a = 6378137;
        double b = 6356752.3142;
        // Flattening: (6378137 − 6356752.3142) / 6378137 ≈ 0.0033528, about 1/298.257.
        double f = (a - b) / a;
        // Second eccentricity squared, (a² − b²) / b² ≈ 0.0067395; multiplied by cos²α it gives
        // uSq.
        double e2 = (a * a - b * b) / (b*b);
        double radLo = lon2Rad - lon1Rad;
        // Reduced latitudes on the auxiliary sphere: U = atan((1 − f)·tan φ).
        double U1 = Math.atan((1 - f) * Math.tan(lat1Rad));
        double U2 = Math.atan((1 - f) * Math.tan(lat2Rad));
        double cosU1 = Math.cos(U1);
        double cosU2 = Math.cos(U2);
        double sinU1 = Math.sin(U1);
        double sinU2 = Math.sin(U2);
        double cosU1cosU2 = cosU1 * cosU2;
        double sinU1sinU2 = sinU1 * sinU2;

        // λ starts at the plain longitude difference and is refined by Δλ on each pass.
        double λ = radLo;
        double λʹ;
        int limitIterations = 20;
        double sinσ;
        double cosσ;
        double σ = 0;
        double sinα;
        double cosSqα;
        double cos2σm;
        double sinλ;
        double cosλ;
        double sinSqσ;
        double Δσ = 0;
        double A = 1;
        double Δλ;
        for (int i = 0; i < limitIterations; i++) {
            sinλ = Math.sin(λ);
            cosλ = Math.cos(λ);
            sinSqσ = (cosU2 * sinλ) * (cosU2 * sinλ) +
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosλ) *
                            (cosU1 * sinU2 - sinU1 * cosU2 * cosλ);
            sinσ = Math.sqrt(sinSqσ);

            cosσ = sinU1sinU2 + cosU1cosU2 * cosλ;
            σ = Math.atan2(sinσ, cosσ);
            // sinσ is 0 for coincident points; the guard avoids 0/0.
            sinα = (sinσ == 0) ? 0 : cosU1cosU2 * sinλ / sinσ;
            cosSqα = 1 - sinα * sinα;
            // cos²α is 0 for a line along the equator, where cos2σm is taken as 0 instead of
            // dividing by zero.
            cos2σm = (cosSqα == 0) ? 0 : cosσ - 2 * sinU1sinU2 / cosSqα;
            double uSq = cosSqα * e2;
            A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
            double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
            double C = f / 16 * cosSqα * (4 + f * (4 - 3 * cosSqα));
            Δσ = B * sinσ * (cos2σm + B / 4 * (cosσ * (-1 + 2 * cos2σm * cos2σm) -
                    B / 6 * cos2σm * (-3 + 4 * sinσ * sinσ) * (-3 + 4 * cos2σm * cos2σm)));
            λʹ = λ;
            Δλ = (1 - C) * f * sinα * (σ + C * sinσ * (cos2σm + C * cosσ * (-1 + 2 * cos2σm * cos2σm)));
            λ = radLo + Δλ;
            // If 20 passes finish without meeting the tolerance, the values from the last pass are
            // used as they stand.
            if (Math.abs((λ - λʹ) / λ) < 1e-12) {
                break;
            }
        }
        // Geodesic length s = b·A·(σ − Δσ), in meters.
        double distance = b * A * (σ - Δσ);
        return distance;
    }

    /**
     * Arguments are longitude first, then latitude, for each point. Both points are placed on a
     * sphere of radius 6378137 m, the straight chord between them is measured, and the law of
     * cosines turns it into the central angle. Example: two equator points 1° apart give angle
     * π/180 and about 111319.5 m.
     */
    public static double LantitudeLongitudeDist(double jingdu1, double weidu1, double jingdu2, double weidu2)
    {
        // Locale.ROOT fixes '.' as the decimal separator, so Double.valueOf can parse the
        // formatted text; DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat=new DecimalFormat("###.#####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Each coordinate is rounded to five decimals, e.g. 116.3974123 becomes 116.39741.
        jingdu1 = Double.valueOf(decimalFormat.format(jingdu1));
        weidu1 = Double.valueOf(decimalFormat.format(weidu1));
        jingdu2 = Double.valueOf(decimalFormat.format(jingdu2));
        weidu2 = Double.valueOf(decimalFormat.format(weidu2));

        // 地球长半轴，单位米
        double radius = 6378137.0;

        double jd1 = PI * jingdu1/180;
        double wd1 = weidu1 * PI/180;
        double jd2 = PI * jingdu2/180;
        double wd2 = weidu2 * PI/180;
        // Converts latitude to colatitude, the angle from the north pole: 30° gives 60°, and −30°
        // gives 120°.
        if(wd1 < 0)
        {
            wd1 = Math.PI/2 + Math.abs(wd1);
        }
        else
        {
            wd1 = Math.PI/2 - Math.abs(wd1);
        }
        // Negative longitudes are shifted by 2π into [0, 2π); sine and cosine are unchanged, so
        // the coordinates are not affected.
        if(jd1 < 0)
        {
            jd1 = Math.PI*2 - Math.abs(jd1);
        }

        if(wd2 < 0)
        {
            wd2 = Math.PI/2 + Math.abs(wd2);
        }
        else
        {
            wd2 = Math.PI/2 - Math.abs(wd2);
        }
        if(jd2 < 0)
        {
            jd2 = Math.PI*2 - Math.abs(jd2);
        }

        double z1 = radius * Math.cos(wd1);//z1坐标
        double x1 = Math.sin(jd1) * radius * Math.sin(wd1);//x1坐标
        double y1 = Math.cos(jd1) * radius * Math.sin(wd1);//y1坐标

        double z2 = radius * Math.cos(wd2);
        double x2 = Math.sin(jd2) * radius * Math.sin(wd2);
        double y2 = Math.cos(jd2) * radius * Math.sin(wd2);

        // Straight-line chord length between the two points on the sphere.
        double l = Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)+(z1-z2)*(z1-z2));//线段长度即弦长
        // For a triangle with two sides equal to the radius: cosθ = (2R² − l²) / (2R²).
        double sitaCos = (radius * radius+radius * radius - l*l)/(2* radius * radius);//求弧度的余弦
        double angle = Math.acos(sitaCos);//反三角函数 求夹角弧度
        // Arc length equals the central angle in radians times the radius.
        return angle * radius;//弧度(弧度=角度*π/180°)计算出距离
    }


    public static double distanceTo(Location one, Location two) {
        double distance = LantitudeLongitudeDist(one.getLongitude(), one.getLatitude(), two.getLongitude(),
                two.getLatitude());
        // The distance is rounded to four decimals before it is returned.
        DecimalFormat decimalFormat=new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        distance = Double.valueOf(decimalFormat.format(distance));
        return distance;
    }

    public static double distanceTo(TrackPoint one, TrackPoint two) {
        double distance = LantitudeLongitudeDist(one.getLongitude(), one.getLatitude(), two.getLongitude(),
                two.getLatitude());
        DecimalFormat decimalFormat = new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
        distance = Double.valueOf(decimalFormat.format(distance));
        return distance;
    }

    public static double distanceTo(Waypoint one, Waypoint two) {
        // Stays 0 when either waypoint is null.
        double distance = 0.0f;
        if (isValidLocation(one, two)) {
            distance = LantitudeLongitudeDist(one.getLongitude(), one.getLatitude(), two.getLongitude(),
                    two.getLatitude());
            DecimalFormat decimalFormat=new DecimalFormat("###.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
            distance = Double.valueOf(decimalFormat.format(distance));
        }else{
            if(one != null && two != null){
                // Each value is narrowed to float before subtracting; the result is negative when
                // the second waypoint's value is smaller.
                distance = two.getDistance().floatValue() - one.getDistance().floatValue();
            }
        }
        return distance;
    }

    /**
     * True when both waypoints are non-null, the first one's latitude magnitude lies above a
     * threshold just over 0.1 and at most 90, and the second one's longitude magnitude lies above
     * that threshold and at most 180.
     */
    public static boolean isValidLocation(Waypoint one, Waypoint two)
    {
        return (one != null)
                && (two != null)
                && (Math.abs(one.getLatitude()) <= 90.0D)
                && (Math.abs(one.getLatitude()) > 0.10000000149011612D)
                && (Math.abs(two.getLongitude()) <= 180.0D)
                && (Math.abs(two.getLongitude()) > 0.10000000149011612D);
    }


    /**
     * Scales the count difference by length when two is larger, and returns 0 otherwise. Example:
     * one = 100, two = 150, length = 0.7 gives about 35.0.
     */
    public static double distanceTo(long one, long two,float length) {
        if(two > one){
            return (two - one)*length ;
        }else {
            return 0;
        }
    }


    public static double transLatiLonti(double lonti_lati) {
        // For positive input this rounds half up to 5 decimals: 39.912345 gives n = 3991235, about
        // 39.91235. The division is done in double.
        long n = (long) (lonti_lati * 100000.0 + 0.5);
        return n / 100000.0;
    }

    public static float getDistanceBySteps(long mStepCounts) {
        // 每步按0.6计算
        // 1000 steps give 600.0.
        return mStepCounts * 0.6f;
    }

    /**
     * Returns null for a null fix; otherwise multi-line text whose fields depend on the error code
     * and the provider. The static synchronized modifier makes calls lock on the class.
     */
    public synchronized static String getLocationStr(AMapLocation location) {
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            // Speed, bearing and satellite count are added only for GPS fixes; other providers get
            // the address fields instead.
            if (location.getProvider().equalsIgnoreCase(
                    android.location.LocationManager.GPS_PROVIDER)) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : "
                        + location.getSatellites() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国   家    : " + location.getCountry() + "\n");
                sb.append("省            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            // On failure only the error code, message and detail are reported.
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        return sb.toString();
    }
}
