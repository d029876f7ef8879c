/*
 * Models one detail reply as a tree of nested static classes. DataBean at the root holds scalars,
 * photo URLs, share text and coordinates, and several key/value lists: area_desc, bd_info split
 * into top and bottom, and bd_info_more. It also holds a RelationBean that reuses
 * ProductFapaiBean's item type, vip_users that reuse FaPaiAnLiBean's user type, and a ZhoubianBean
 * of entries grouped by title, each with a name, address and numeric location. Every member is a
 * private field with a plain getter and setter, so nothing is computed or validated, and unset
 * fields stay null, 0 or 0L.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/** The auction house detail (fapai/detail). */
public class HouseDetailBean extends BaseBean {
    /**
     * Null until set, and every other part of the detail is reached through this one object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * area_desc, bd_info_more and both halves of bd_info are all lists of key/value string
         * pairs with the same shape but separate classes. A value of one type therefore cannot be
         * passed where another is expected, even though the fields match.
         */
        private List<AreaDescBean> area_desc;
        private BdInfoBean bd_info;
        private List<BdInfoMoreBean> bd_info_more;
        /**
         * end_date_time is a long while start_datetime is a String, so the two ends of the period
         * need different handling, and no unit or format is fixed here.
         */
        private long end_date_time;
        private String fp_bd_info;
        /**
         * fy_type and is_jx are ints that read 0 when never set, so an absent value cannot be told
         * apart from an explicit 0.
         */
        private int fy_type;
        private String headerimg;
        private String im_Identifier;
        private int is_jx;
        /**
         * lat and lng are strings here, unlike the double pair in Location further down. They must
         * be parsed before any numeric use, and Double.parseDouble throws on null or non-numeric
         * text.
         */
        private String lat;
        private String lng;
        /**
         * The getter returns the stored list object itself, so changes a caller makes to it show
         * up in the bean.
         */
        private List<String> photos;
        private RelationBean relation;
        private String share_desc;
        private String share_title;
        private String share_url;
        private String start_datetime;
        private String state;
        private String username;
        /**
         * Reuses the user type nested in FaPaiAnLiBean, so any change to that class changes what
         * this list holds.
         */
        private List<FaPaiAnLiBean.DataBean.UserInfo> vip_users;
        private ZhoubianBean zhoubian;

        public List<AreaDescBean> getArea_desc() {
            return area_desc;
        }

        public void setArea_desc(List<AreaDescBean> area_desc) {
            this.area_desc = area_desc;
        }

        public BdInfoBean getBd_info() {
            return bd_info;
        }

        public void setBd_info(BdInfoBean bd_info) {
            this.bd_info = bd_info;
        }

        public List<BdInfoMoreBean> getBd_info_more() {
            return bd_info_more;
        }

        public void setBd_info_more(List<BdInfoMoreBean> bd_info_more) {
            this.bd_info_more = bd_info_more;
        }

        public long getEnd_date_time() {
            return end_date_time;
        }

        public void setEnd_date_time(long end_date_time) {
            this.end_date_time = end_date_time;
        }

        public String getFp_bd_info() {
            return fp_bd_info;
        }

        public void setFp_bd_info(String fp_bd_info) {
            this.fp_bd_info = fp_bd_info;
        }

        public int getFy_type() {
            return fy_type;
        }

        public void setFy_type(int fy_type) {
            this.fy_type = fy_type;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public int getIs_jx() {
            return is_jx;
        }

        public void setIs_jx(int is_jx) {
            this.is_jx = is_jx;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public void setRelation(RelationBean relation) {
            this.relation = relation;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getStart_datetime() {
            return start_datetime;
        }

        public void setStart_datetime(String start_datetime) {
            this.start_datetime = start_datetime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<FaPaiAnLiBean.DataBean.UserInfo> getVip_users() {
            return vip_users;
        }

        public void setVip_users(List<FaPaiAnLiBean.DataBean.UserInfo> vip_users) {
            this.vip_users = vip_users;
        }

        public ZhoubianBean getZhoubian() {
            return zhoubian;
        }

        public void setZhoubian(ZhoubianBean zhoubian) {
            this.zhoubian = zhoubian;
        }

        public static class AreaDescBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Splits its rows into two lists, top and bottom. Either list can be null on its own, so a
         * reader has to check both.
         */
        public static class BdInfoBean {
            private List<TopBean> top;
            private List<BottomBean> bottom;

            public List<TopBean> getTop() {
                return top;
            }

            public void setTop(List<TopBean> top) {
                this.top = top;
            }

            public List<BottomBean> getBottom() {
                return bottom;
            }

            public void setBottom(List<BottomBean> bottom) {
                this.bottom = bottom;
            }

            /**
             * TopBean and BottomBean have the same two string fields but are distinct types, so
             * code that handles both needs either duplicate logic or a conversion.
             */
            public static class TopBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class BottomBean {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        public static class BdInfoMoreBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Wraps a single list instead of exposing it directly. A reader must go through
         * getRelation().getData(), and either call can return null.
         */
        public static class RelationBean {
            /**
             * The element type is nested in ProductFapaiBean, so this list carries whatever fields
             * that class defines.
             */
            private List<ProductFapaiBean.DataBeanX.DataBean> data;

            public List<ProductFapaiBean.DataBeanX.DataBean> getData() {
                return data;
            }

            public void setData(List<ProductFapaiBean.DataBeanX.DataBean> data) {
                this.data = data;
            }
        }

        /**
         * show groups entries under titles, while tongji is a flat list of strings kept beside it.
         * The two lists are independent and need not have the same length.
         */
        public static class ZhoubianBean {
            private List<ShowBean> show;
            private List<String> tongji;

            public List<ShowBean> getShow() {
                return show;
            }

            public void setShow(List<ShowBean> show) {
                this.show = show;
            }

            public List<String> getTongji() {
                return tongji;
            }

            public void setTongji(List<String> tongji) {
                this.tongji = tongji;
            }

            public static class ShowBean {
                private String title;
                /**
                 * Each title carries its own content list, and a null content has to be handled
                 * apart from an empty one.
                 */
                private List<ShowBeanContent> content;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<ShowBeanContent> getContent() {
                    return content;
                }

                public void setContent(List<ShowBeanContent> content) {
                    this.content = content;
                }

                public static class ShowBeanContent {
                    private String name;
                    private String address;
                    /**
                     * A null location leaves the entry without coordinates, and calling
                     * getLocation().getLat() on such an entry throws a NullPointerException.
                     */
                    private Location location;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public Location getLocation() {
                        return location;
                    }

                    public void setLocation(Location location) {
                        this.location = location;
                    }

                    public static class Location {
                        /**
                         * These coordinates are primitive doubles, so a missing value reads as 0.0
                         * rather than null. That is a valid point and cannot be told apart from a
                         * real one.
                         */
                        private double lat;
                        private double lng;

                        public double getLat() {
                            return lat;
                        }

                        public void setLat(double lat) {
                            this.lat = lat;
                        }

                        public double getLng() {
                            return lng;
                        }

                        public void setLng(double lng) {
                            this.lng = lng;
                        }
                    }
                }
            }
        }
    }
}
