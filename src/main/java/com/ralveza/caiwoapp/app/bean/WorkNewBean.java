/*
 * Maps the work page's reply into one DataBean that holds every section at once, each under its
 * own getter. Most sections are lists of small nested classes. act and hongbao are single objects,
 * and live, rank and product_show add a second level with a lists field inside each entry. All
 * classes here offer only getters, so callers can read a filled tree but not change it. Any
 * section the reply omits stays null, so each section needs its own null check before use.
 */
package com.ralveza.caiwoapp.app.bean;

import java.util.List;

/**
 * Reply of index/index: everything the work page shows (banners, tools, hot news, live room, rankings, products).
 */
public class WorkNewBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Nothing ties the sections to one another; each getter can be read on its own and in any
     * order.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private ActBean act;
        private HongbaoBean hongbao;
        /**
         * sub_1 and sub_2 are both icon tool lists, but Sub2Bean adds a linkurl that Sub1Bean
         * lacks, so only sub_2 entries carry a link of their own.
         */
        private List<Sub1Bean> sub_1;
        private List<Sub2Bean> sub_2;
        /**
         * Each news_hot entry carries only a title.
         */
        private List<NewsHotBean> news_hot;
        private List<LiveBean> live;
        /**
         * rank_cate_name holds plain names and rank holds RankBean entries; the class keeps them
         * as separate lists and does not tie an index in one to an entry in the other.
         */
        private List<String> rank_cate_name;
        private List<RankBean> rank;
        /**
         * product_cate and product_show are likewise two separate lists, one of names and one of
         * ProductShowBean entries.
         */
        private List<String> product_cate;
        private List<ProductShowBean> product_show;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public ActBean getAct() {
            return act;
        }

        public HongbaoBean getHongbao() {
            return hongbao;
        }

        public List<Sub1Bean> getSub_1() {
            return sub_1;
        }

        public List<Sub2Bean> getSub_2() {
            return sub_2;
        }

        public List<NewsHotBean> getNews_hot() {
            return news_hot;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public List<String> getRank_cate_name() {
            return rank_cate_name;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public List<String> getProduct_cate() {
            return product_cate;
        }

        public List<ProductShowBean> getProduct_show() {
            return product_show;
        }

        public static class ActBean {
            private String title;
            /**
             * img_url and linkurl are stored as given, and nothing here checks them.
             */
            private String img_url;
            private String linkurl;
            /**
             * is_show is an int, so it reads as 0 when the key is absent.
             */
            private int is_show;

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public int getIs_show() {
                return is_show;
            }
        }

        /**
         * img, title, detail_url and mark are independent strings; nothing here checks detail_url
         * or limits mark to a fixed set of values.
         */
        public static class BannerBean {
            private String img;
            private String title;
            private String detail_url;
            private String mark;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public String getMark() {
                return mark;
            }
        }

        public static class HongbaoBean {
            private int is_show_coupon;
            /**
             * money_coupon is an int, so it holds only whole numbers, and it is 0 when the key is
             * absent.
             */
            private int money_coupon;

            public int getIs_show_coupon() {
                return is_show_coupon;
            }

            public int getMoney_coupon() {
                return money_coupon;
            }
        }

        public static class LiveBean {
            /**
             * Each LiveBean wraps a lists field, so reading a room takes
             * getLive().get(i).getLists().get(j), with a null check at each level.
             */
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            public static class ListsBean {
                private String room_id;
                private String live_title;
                private String live_img;
                private String headerimg;
                private String user_name;
                private String location;
                /**
                 * member_count is text, not a number, so parse it before any arithmetic or
                 * comparison.
                 */
                private String member_count;

                public String getRoom_id() {
                    return room_id;
                }

                public String getLive_title() {
                    return live_title;
                }

                public String getLive_img() {
                    return live_img;
                }

                public String getHeaderimg() {
                    return headerimg;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getLocation() {
                    return location;
                }

                public String getMember_count() {
                    return member_count;
                }
            }
        }

        public static class NewsHotBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class ProductShowBean {
            private List<ListsBeanXX> lists;

            public List<ListsBeanXX> getLists() {
                return lists;
            }

            /**
             * One class holds both the product_* and the house_* fields plus fapai_unid, so a
             * given item may fill only some of them; any field it does not fill stays null.
             */
            public static class ListsBeanXX {
                private String product_unid;
                private String product_name;
                private String product_type_name;
                /**
                 * Money, rate and term are kept as text, so any sum or sort must parse them first
                 * and handle empty values.
                 */
                private String product_money;
                private String product_interest_rate;
                private String product_term;
                private String house_unid;
                private String fapai_unid;
                private String house_name;
                private String house_img;
                private String house_area;
                /**
                 * house_area and house_price are also text, so any numeric use needs parsing.
                 */
                private String house_price;

                public String getProduct_unid() {
                    return product_unid;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_type_name() {
                    return product_type_name;
                }

                public String getProduct_money() {
                    return product_money;
                }

                public String getProduct_interest_rate() {
                    return product_interest_rate;
                }

                public String getProduct_term() {
                    return product_term;
                }

                public String getHouse_unid() {
                    return house_unid;
                }

                public String getFapai_unid() {
                    return fapai_unid;
                }

                public String getHouse_name() {
                    return house_name;
                }

                public String getHouse_img() {
                    return house_img;
                }

                public String getHouse_area() {
                    return house_area;
                }

                public String getHouse_price() {
                    return house_price;
                }
            }
        }

        public static class RankBean {
            /**
             * Like LiveBean, each RankBean wraps a lists field, so ranked entries sit two levels
             * below getRank().
             */
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            public static class ListsBean {
                private String company_name;
                private String working_experience;
                /**
                 * user_info is a nested object and is null when the entry lacks it, so check it
                 * before reading its fields.
                 */
                private User_infoBean user_info;

                public String getCompany_name() {
                    return company_name;
                }

                public String getWorking_experience() {
                    return working_experience;
                }

                public User_infoBean getUser_info() {
                    return user_info;
                }

                public static class User_infoBean {
                    private String headerimg;
                    private String user_name;
                    private String im_Identifier;
                    /**
                     * is_pay_member is an int here and reads as 0 when missing.
                     */
                    private int is_pay_member;

                    public String getHeaderimg() {
                        return headerimg;
                    }

                    public String getUser_name() {
                        return user_name;
                    }

                    public String getIm_Identifier() {
                        return im_Identifier;
                    }

                    public int getIs_pay_member() {
                        return is_pay_member;
                    }
                }
            }
        }

        public static class Sub1Bean {
            private String icon_id;
            private String icon_img;
            /**
             * icon_id is a string, not a number, so match it by string equality.
             */
            private String title;

            public String getIcon_id() {
                return icon_id;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class Sub2Bean {
            private String icon_id;
            private String icon_img;
            private String title;
            private String linkurl;

            public String getIcon_id() {
                return icon_id;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public String getTitle() {
                return title;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }
    }
}
