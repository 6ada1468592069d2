/*
 * Stores one city's weather as flat string fields: current conditions, paired brief and detail
 * texts for six life indices, and six forecast days held as numbered fields rather than arrays.
 * Most fields have plain accessors, but the numbered temperature, minimum, wind, code and week
 * fields have only getters plus one indexed setter per group, which maps index 0 to field 1
 * through index 5 to field 6 and ignores any other index. Dates 1 to 6 have ordinary setters, and
 * every field is null until written.
 */
package com.torvevo.taiwanwang.bean;

/**
 * 城市天气：实况、生活指数和未来六天（第 1 至 6 天）的预报
 */
public class Weather {
    /**
     * wCity is a separate WeatherCity object kept beside the plain city string; the two are set
     * independently and nothing here keeps them in step.
     */
    private WeatherCity wCity;
    private String city;
    /**
     * Current conditions are held as text, so now_temp needs parsing before any arithmetic.
     */
    private String now_text;
    private String now_temp;
    /**
     * Current wind is split into direction and scale strings, while each forecast day keeps its
     * wind in a single windN field.
     */
    private String now_wind_direction;
    private String now_wind_scale;
    /**
     * humidity and air_quality are plain strings with no unit or range check here.
     */
    private String humidity;
    private String air_quality;
    /**
     * Each index comes as a brief and details pair; the travel pair is spelled travel_detail,
     * unlike the other details fields, and its accessors follow that spelling.
     */
    private String dressing_brief;
    private String dressing_details;
    private String uv_brief;
    private String uv_details;
    private String car_washing_brief;
    private String car_washing_details;
    private String travel_brief;
    private String travel_detail;
    private String flu_brief;
    private String flu_details;
    private String sport_brief;
    private String sport_details;
    /**
     * date0 has its own accessors and sits outside the numbered forecast groups, which start at 1.
     */
    private String date0;
    /**
     * Slot n of each numbered group describes the same forecast day, so writes for one day must
     * use the same index in every indexed setter.
     */
    private String temp1, temp2, temp3, temp4, temp5, temp6;
    /**
     * mintempN pairs with tempN for the same day; nothing here checks that the minimum is below
     * the maximum.
     */
    private String mintemp1, mintemp2, mintemp3, mintemp4, mintemp5, mintemp6;
    private String wind1, wind2, wind3, wind4, wind5, wind6;
    /**
     * codeN values are stored as received, with no translation in this class.
     */
    private String code1, code2, code3, code4, code5, code6;
    private String week1, week2, week3, week4, week5, week6;
    private String date1, date2, date3, date4, date5, date6;

    /**
     * Accessor names keep the field spelling, getwCity and setwCity, with a lower case w.
     */
    public WeatherCity getwCity() {
        return wCity;
    }

    public void setwCity(WeatherCity wCity) {
        this.wCity = wCity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNow_text() {
        return now_text;
    }

    public void setNow_text(String now_text) {
        this.now_text = now_text;
    }

    public String getNow_temp() {
        return now_temp;
    }

    public void setNow_temp(String now_temp) {
        this.now_temp = now_temp;
    }

    public String getNow_wind_direction() {
        return now_wind_direction;
    }

    public void setNow_wind_direction(String now_wind_direction) {
        this.now_wind_direction = now_wind_direction;
    }

    public String getNow_wind_scale() {
        return now_wind_scale;
    }

    public void setNow_wind_scale(String now_wind_scale) {
        this.now_wind_scale = now_wind_scale;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getDressing_brief() {
        return dressing_brief;
    }

    public void setDressing_brief(String dressing_brief) {
        this.dressing_brief = dressing_brief;
    }

    public String getDressing_details() {
        return dressing_details;
    }

    public void setDressing_details(String dressing_details) {
        this.dressing_details = dressing_details;
    }

    public String getUv_brief() {
        return uv_brief;
    }

    public void setUv_brief(String uv_brief) {
        this.uv_brief = uv_brief;
    }

    public String getUv_details() {
        return uv_details;
    }

    public void setUv_details(String uv_details) {
        this.uv_details = uv_details;
    }

    public String getCar_washing_brief() {
        return car_washing_brief;
    }

    public void setCar_washing_brief(String car_washing_brief) {
        this.car_washing_brief = car_washing_brief;
    }

    public String getCar_washing_details() {
        return car_washing_details;
    }

    public void setCar_washing_details(String car_washing_details) {
        this.car_washing_details = car_washing_details;
    }

    public String getTravel_brief() {
        return travel_brief;
    }

    public void setTravel_brief(String travel_brief) {
        this.travel_brief = travel_brief;
    }

    public String getTravel_detail() {
        return travel_detail;
    }

    public void setTravel_detail(String travel_detail) {
        this.travel_detail = travel_detail;
    }

    public String getFlu_brief() {
        return flu_brief;
    }

    public void setFlu_brief(String flu_brief) {
        this.flu_brief = flu_brief;
    }

    public String getFlu_details() {
        return flu_details;
    }

    public void setFlu_details(String flu_details) {
        this.flu_details = flu_details;
    }

    public String getSport_brief() {
        return sport_brief;
    }

    public void setSport_brief(String sport_brief) {
        this.sport_brief = sport_brief;
    }

    public String getSport_details() {
        return sport_details;
    }

    public void setSport_details(String sport_details) {
        this.sport_details = sport_details;
    }

    public String getDate0() {
        return date0;
    }

    public void setDate0(String date0) {
        this.date0 = date0;
    }

    /**
     * The numbered temperature, minimum, wind, code and week getters have no matching single-field
     * setters; the indexed setters further down are their only write path.
     */
    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public String getTemp4() {
        return temp4;
    }

    public String getTemp5() {
        return temp5;
    }

    public String getTemp6() {
        return temp6;
    }

    public String getMintemp1() {
        return mintemp1;
    }

    public String getMintemp2() {
        return mintemp2;
    }

    public String getMintemp3() {
        return mintemp3;
    }

    public String getMintemp4() {
        return mintemp4;
    }

    public String getMintemp5() {
        return mintemp5;
    }

    public String getMintemp6() {
        return mintemp6;
    }

    public String getWind1() {
        return wind1;
    }

    public String getWind2() {
        return wind2;
    }

    public String getWind3() {
        return wind3;
    }

    public String getWind4() {
        return wind4;
    }

    public String getWind5() {
        return wind5;
    }

    public String getWind6() {
        return wind6;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode2() {
        return code2;
    }

    public String getCode3() {
        return code3;
    }

    public String getCode4() {
        return code4;
    }

    public String getCode5() {
        return code5;
    }

    public String getCode6() {
        return code6;
    }

    public String getWeek1() {
        return week1;
    }

    public String getWeek2() {
        return week2;
    }

    public String getWeek3() {
        return week3;
    }

    public String getWeek4() {
        return week4;
    }

    public String getWeek5() {
        return week5;
    }

    public String getWeek6() {
        return week6;
    }

    /**
     * Unlike the groups above, dates 1 to 6 have one setter per field and no indexed setter.
     */
    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getDate3() {
        return date3;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public String getDate4() {
        return date4;
    }

    public void setDate4(String date4) {
        this.date4 = date4;
    }

    public String getDate5() {
        return date5;
    }

    public void setDate5(String date5) {
        this.date5 = date5;
    }

    public String getDate6() {
        return date6;
    }

    public void setDate6(String date6) {
        this.date6 = date6;
    }

    /** index 为未来第几天（0 起），对应 temp1 至 temp6 */
    public void setTemp(int index, String value) {
        // Example: setTemp(2, "25") takes case 2 and writes temp3; setTemp(6, x) or a negative
        // index falls to default and changes nothing, with no error.
        switch (index) {
            case 0:
                temp1 = value;
                break;
            case 1:
                temp2 = value;
                break;
            case 2:
                temp3 = value;
                break;
            case 3:
                temp4 = value;
                break;
            case 4:
                temp5 = value;
                break;
            case 5:
                temp6 = value;
                break;
            // Out-of-range indexes are ignored silently, so a caller that loops over more than six
            // days loses the extra days without notice.
            default:
                break;
        }
    }

    /** index 为未来第几天（0 起），对应 mintemp1 至 mintemp6 */
    public void setMinTemp(int index, String value) {
        // Same mapping as setTemp: setMinTemp(0, v) writes mintemp1, and only indexes 0 to 5 store
        // anything.
        switch (index) {
            case 0:
                mintemp1 = value;
                break;
            case 1:
                mintemp2 = value;
                break;
            case 2:
                mintemp3 = value;
                break;
            case 3:
                mintemp4 = value;
                break;
            case 4:
                mintemp5 = value;
                break;
            case 5:
                mintemp6 = value;
                break;
            // As in the other groups, an index outside 0 to 5 leaves every mintemp field
            // unchanged.
            default:
                break;
        }
    }

    /** index 为未来第几天（0 起），对应 wind1 至 wind6 */
    public void setWind(int index, String value) {
        // setWind(5, v) writes wind6; index 6 reaches default and is dropped.
        switch (index) {
            case 0:
                wind1 = value;
                break;
            case 1:
                wind2 = value;
                break;
            case 2:
                wind3 = value;
                break;
            case 3:
                wind4 = value;
                break;
            case 4:
                wind5 = value;
                break;
            case 5:
                wind6 = value;
                break;
            default:
                break;
        }
    }

    /** index 为未来第几天（0 起），对应 code1 至 code6 */
    public void setCode1(int index, String value) {
        // Despite its name this setter covers all six code fields: setCode1(3, v) writes code4,
        // and it is the only way to set any of them.
        switch (index) {
            case 0:
                code1 = value;
                break;
            case 1:
                code2 = value;
                break;
            case 2:
                code3 = value;
                break;
            case 3:
                code4 = value;
                break;
            case 4:
                code5 = value;
                break;
            case 5:
                code6 = value;
                break;
            // Out of range: no code field changes and the caller is not told.
            default:
                break;
        }
    }

    /** index 为未来第几天（0 起），对应 week1 至 week6 */
    public void setWeek(int index, String value) {
        // setWeek(0, v) writes week1; pass the same index used for that day's temp, wind and code
        // so the slots stay aligned.
        switch (index) {
            case 0:
                week1 = value;
                break;
            case 1:
                week2 = value;
                break;
            case 2:
                week3 = value;
                break;
            case 3:
                week4 = value;
                break;
            case 4:
                week5 = value;
                break;
            case 5:
                week6 = value;
                break;
            // Index 6 or above leaves the week fields unchanged, so a seventh day cannot be
            // stored.
            default:
                break;
        }
    }
}
