/*
 * data carries a weather object, a restrictions text and a word text. The weather sits one level
 * deeper, in a list of LivesBean rows with text fields.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of news/plug: the news page header, today's weather, driving restrictions and a saying.
 */
public class HangyeTopBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WeatherBean weather;
        /**
         * Null when the reply leaves it out.
         */
        private String restrictions;
        private String word;

        public WeatherBean getWeather() {
            return weather;
        }

        public String getRestrictions() {
            return restrictions;
        }

        public String getWord() {
            return word;
        }

        public static class WeatherBean {
            /**
             * A list, so reading today's weather means taking an entry from it; callers must
             * handle a null or empty list before taking the first.
             */
            private List<LivesBean> lives;

            public List<LivesBean> getLives() {
                return lives;
            }

            public static class LivesBean {
                private String weather;
                /**
                 * Temperature and wind values are strings shown as received; nothing here converts
                 * them.
                 */
                private String temperature;
                private String winddirection;
                private String windpower;

                public String getWeather() {
                    return weather;
                }

                public String getTemperature() {
                    return temperature;
                }

                public String getWinddirection() {
                    return winddirection;
                }

                public String getWindpower() {
                    return windpower;
                }
            }
        }
    }
}
