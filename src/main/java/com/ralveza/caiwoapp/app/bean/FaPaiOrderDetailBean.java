/*
 * Holds one response for an order detail: the wrapper class adds a single DataBean, which carries
 * scalar order fields, lists and nested records, while the rest comes from BaseBean. Apart from
 * the Parcelable members, every method only returns or assigns one field, so no value is checked,
 * converted or derived here. Several DataBean fields are typed by the like-named nested classes of
 * OrderDetailBean.DataBean, FaPaiFangAnBean.DataBean or FaPaiFangAnListBean.DataBean, so those,
 * not the nested classes declared below, are what those fields hold. BaseIMBean and CustomerBean
 * implement Parcelable by writing and reading their fields in one fixed order, and that order has
 * to match on both sides.
 */
package com.ralveza.caiwoapp.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Describe: 发派订单详情
 */
public class FaPaiOrderDetailBean extends BaseBean{

    /**
     * The only field this class adds on top of BaseBean. It stays null until setData or some other
     * writer assigns it, so code that reads getData() must allow for null before it touches any
     * order field.
     */
    private DataBean data;

    /**
     * Returns the held reference itself, not a copy, so changes made through the returned DataBean
     * show up in this wrapper too.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a FaPaiOrderDetailBean instance. An int field
     * that is never assigned reads 0, and a String, list or object field reads null, so callers
     * cannot tell a missing value from a real 0 by the int alone.
     */
    public static class DataBean {

        /**
         * create_user_id, channel_uid and channel_uid_bak are three separate ints. Nothing in this
         * class copies one into another or keeps them consistent.
         */
        private int create_user_id;
        private int channel_uid_bak;
        private int channel_uid;
        /**
         * Four parallel status ints, one per letter prefix, plus the separate
         * order_processing_status further down. Each has its own getter and setter, and nothing
         * here ties one to another or limits their range.
         */
        private int a_order_processing_status;
        private int b_order_processing_status;
        private int c_order_processing_status;
        private int f_order_processing_status;
        /**
         * Free text kept as given. No length check or trimming is done here.
         */
        private String plan_reason;
        /**
         * allow_waste is a String, while is_waste is an int and waste is a String. The three
         * fields are stored independently, so setting one leaves the others as they were.
         */
        private String allow_waste;
        /**
         * The customer name parts and mobile are stored as separate raw strings. They are not
         * joined, formatted or validated here, so any combining is left to the caller.
         */
        private String customer_familyname;
        private String customer_name;
        private String customer_mobile;
        /**
         * Typed by OrderDetailBean.DataBean.ProgressBean, not by the ProgressBean class declared
         * inside this DataBean. Code that builds a value for setProgress must create the
         * OrderDetailBean variant.
         */
        private OrderDetailBean.DataBean.ProgressBean progress;
        /**
         * Holds a single OrderDetailBean.DataBean.Asset_information object, not a list, even
         * though that record carries its own list of ListsBean groups.
         */
        private OrderDetailBean.DataBean.Asset_information asset_information;
        /**
         * A plain count held as an int. It is not derived from any list in this class, so it can
         * differ from the size of any list held here.
         */
        private int order_comment_count;
        /**
         * is_waste, is_self and is_single are ints rather than booleans, so any numeric value is
         * kept as given and an unset field reads 0.
         */
        private int is_waste;
        private int is_self;
        private int is_single;
        /**
         * The order number is kept as a String, so any leading zeros or letters survive unchanged.
         */
        private String order_sn;
        /**
         * create_datetime is kept as text and never parsed here. Any date handling, and any format
         * mismatch it runs into, happens wherever the value is read.
         */
        private String create_datetime;
        /**
         * position and position_unit are stored apart. No getter combines the number with its
         * unit, so display code has to join them.
         */
        private String position;
        private String position_unit;
        /**
         * send_plan, plan_status and show_approve are independent ints. No method checks them
         * against each other or against the plan list.
         */
        private int send_plan;
        private int plan_status;
        private int show_approve;
        /**
         * plan_send_id is a String, while most other ids in this bean are ints. It must be
         * compared as text, not numerically.
         */
        private String plan_send_id;
        /**
         * is_share is stored separately from the share_url, share_title and share_desc strings.
         * Those strings may be null even when is_share is non-zero, because nothing here enforces
         * a link between them.
         */
        private int is_share;
        private String share_url;
        private String share_desc;
        private String share_title;
        /**
         * show_contract and is_contract_sign are separate int flags, while contract_sn further
         * down is a String. The three are never checked together.
         */
        private int show_contract;
        private int is_contract_sign;
        /**
         * Four copy and paste ints, for the order and for the plan, each with its own getter and
         * setter and no interplay.
         */
        private int order_copy;
        private int order_paste;
        private int plan_copy;
        private int plan_paste;
        /**
         * Four user ids with the same letter prefixes as the status fields above. This class does
         * not pair an id with its status.
         */
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;
        private int order_processing_status;
        /**
         * plan_is_sel is an int. It is not computed from the is_select values of the plans in the
         * plan list.
         */
        private int plan_is_sel;
        private String contract_sn;
        private String waste;
        private String refused_note;
        private int business_type;
        /**
         * The list fields default to null rather than empty, so callers must check for null before
         * they iterate. An empty list and an absent list stay distinct.
         */
        private List<OrderDetailBean.DataBean.CustomerBean> customer;
        /**
         * base_info holds OrderDetailBean.DataBean.BaseInfoBean key and value pairs in whatever
         * order they were set. No lookup by key is offered here.
         */
        private List<OrderDetailBean.DataBean.BaseInfoBean> base_info;
        /**
         * Each ListsBean element groups a key with its own nested ValueBean list, so reading one
         * value means walking two levels of lists.
         */
        private List<OrderDetailBean.DataBean.ListsBean> lists;
        /**
         * button and plan_button are plain string lists, kept as given with no de-duplication.
         */
        private List<String> button;
        private List<String> plan_button;
        /**
         * Holds OrderDetailBean.DataBean.BaseIMBean elements, which are of a different type from
         * the BaseIMBean declared in this DataBean.
         */
        private List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier;
        /**
         * Typed by FaPaiFangAnBean.DataBean, not by the PlanBean class declared below, so PlanBean
         * instances cannot be put into this list.
         */
        private List<FaPaiFangAnBean.DataBean> plan;
        private String refused_reason;
        private int user_id;
        /**
         * profits_show is an int kept apart from the profits list. A non-zero profits_show does
         * not make profits non-null.
         */
        private int profits_show;
        private List<OrderDetailBean.DataBean.FenRun> profits;
        /**
         * A status int distinct from order_processing_status and plan_status. No getter maps
         * between them.
         */
        private int status;
        /**
         * payment_1, payment_2 and house_file are raw strings with no parsing. DataBean's
         * house_file is a separate field from the house_file inside Asset_information.
         */
        private String payment_1;
        private String payment_2;
        private String house_file;

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getPayment_1() {
            return payment_1;
        }

        public void setPayment_1(String payment_1) {
            this.payment_1 = payment_1;
        }

        public String getPayment_2() {
            return payment_2;
        }

        public void setPayment_2(String payment_2) {
            this.payment_2 = payment_2;
        }

        public String getHouse_file() {
            return house_file;
        }

        public void setHouse_file(String house_file) {
            this.house_file = house_file;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getRefused_reason() {
            return refused_reason;
        }

        public void setRefused_reason(String refused_reason) {
            this.refused_reason = refused_reason;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Stores the given String reference as is, so null is accepted.
         */
        public void setAllow_waste(String allow_waste) {
            this.allow_waste = allow_waste;
        }

        public String getAllow_waste() {
            return allow_waste;
        }

        public int getProfits_show() {
            return profits_show;
        }

        /**
         * Returns the live list reference, so adding to or removing from it changes this bean's
         * data.
         */
        public List<OrderDetailBean.DataBean.FenRun> getProfits() {
            return profits;
        }

        public void setProfits_show(int profits_show) {
            this.profits_show = profits_show;
        }

        /**
         * Keeps the caller's list instead of copying it. Later changes the caller makes to that
         * list show up here.
         */
        public void setProfits(List<OrderDetailBean.DataBean.FenRun> profits) {
            this.profits = profits;
        }

        public void setCreate_user_id(int create_user_id) {
            this.create_user_id = create_user_id;
        }

        public int getCreate_user_id() {
            return create_user_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public int getChannel_uid_bak() {
            return channel_uid_bak;
        }

        public void setChannel_uid_bak(int channel_uid_bak) {
            this.channel_uid_bak = channel_uid_bak;
        }

        public void setChannel_uid(int channel_uid) {
            this.channel_uid = channel_uid;
        }

        public int getChannel_uid() {
            return channel_uid;
        }

        public int getA_order_processing_status() {
            return a_order_processing_status;
        }

        public int getB_order_processing_status() {
            return b_order_processing_status;
        }

        public int getC_order_processing_status() {
            return c_order_processing_status;
        }

        public int getF_order_processing_status() {
            return f_order_processing_status;
        }

        public void setA_order_processing_status(int a_order_processing_status) {
            this.a_order_processing_status = a_order_processing_status;
        }

        public void setB_order_processing_status(int b_order_processing_status) {
            this.b_order_processing_status = b_order_processing_status;
        }

        public void setC_order_processing_status(int c_order_processing_status) {
            this.c_order_processing_status = c_order_processing_status;
        }

        public void setF_order_processing_status(int f_order_processing_status) {
            this.f_order_processing_status = f_order_processing_status;
        }

        public void setPlan_reason(String plan_reason) {
            this.plan_reason = plan_reason;
        }

        public String getPlan_reason() {
            return plan_reason;
        }

        /**
         * Accepts only the OrderDetailBean.DataBean.ProgressBean type, so a ProgressBean built
         * from this file's nested class cannot be passed in.
         */
        public void setProgress(OrderDetailBean.DataBean.ProgressBean progress) {
            this.progress = progress;
        }

        public OrderDetailBean.DataBean.ProgressBean getProgress() {
            return progress;
        }

        public void setCustomer_familyname(String customer_familyname) {
            this.customer_familyname = customer_familyname;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setCustomer_mobile(String customer_mobile) {
            this.customer_mobile = customer_mobile;
        }

        public String getCustomer_familyname() {
            return customer_familyname;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
        }

        /**
         * Replaces the whole asset record. The old record's nested lists are not merged into the
         * new one.
         */
        public void setAsset_information(OrderDetailBean.DataBean.Asset_information asset_information) {
            this.asset_information = asset_information;
        }

        public OrderDetailBean.DataBean.Asset_information getAsset_information() {
            return asset_information;
        }

        public int getOrder_comment_count() {
            return order_comment_count;
        }

        public void setOrder_comment_count(int order_comment_count) {
            this.order_comment_count = order_comment_count;
        }

        public int getIs_waste() {
            return is_waste;
        }

        public void setIs_waste(int is_waste) {
            this.is_waste = is_waste;
        }

        public int getIs_self() {
            return is_self;
        }

        public void setIs_self(int is_self) {
            this.is_self = is_self;
        }

        public int getIs_single() {
            return is_single;
        }

        public void setIs_single(int is_single) {
            this.is_single = is_single;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getCreate_datetime() {
            return create_datetime;
        }

        public void setCreate_datetime(String create_datetime) {
            this.create_datetime = create_datetime;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition_unit() {
            return position_unit;
        }

        public void setPosition_unit(String position_unit) {
            this.position_unit = position_unit;
        }

        public int getSend_plan() {
            return send_plan;
        }

        public void setSend_plan(int send_plan) {
            this.send_plan = send_plan;
        }

        public int getPlan_status() {
            return plan_status;
        }

        public void setPlan_status(int plan_status) {
            this.plan_status = plan_status;
        }

        public int getShow_approve() {
            return show_approve;
        }

        public void setShow_approve(int show_approve) {
            this.show_approve = show_approve;
        }

        public String getPlan_send_id() {
            return plan_send_id;
        }

        public void setPlan_send_id(String plan_send_id) {
            this.plan_send_id = plan_send_id;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getShow_contract() {
            return show_contract;
        }

        public void setShow_contract(int show_contract) {
            this.show_contract = show_contract;
        }

        public int getIs_contract_sign() {
            return is_contract_sign;
        }

        public void setIs_contract_sign(int is_contract_sign) {
            this.is_contract_sign = is_contract_sign;
        }

        public int getOrder_copy() {
            return order_copy;
        }

        public void setOrder_copy(int order_copy) {
            this.order_copy = order_copy;
        }

        public int getOrder_paste() {
            return order_paste;
        }

        public void setOrder_paste(int order_paste) {
            this.order_paste = order_paste;
        }

        public int getPlan_copy() {
            return plan_copy;
        }

        public void setPlan_copy(int plan_copy) {
            this.plan_copy = plan_copy;
        }

        public int getPlan_paste() {
            return plan_paste;
        }

        public void setPlan_paste(int plan_paste) {
            this.plan_paste = plan_paste;
        }

        public int getA_user_id() {
            return a_user_id;
        }

        public void setA_user_id(int a_user_id) {
            this.a_user_id = a_user_id;
        }

        public int getB_user_id() {
            return b_user_id;
        }

        public void setB_user_id(int b_user_id) {
            this.b_user_id = b_user_id;
        }

        public int getC_user_id() {
            return c_user_id;
        }

        public void setC_user_id(int c_user_id) {
            this.c_user_id = c_user_id;
        }

        public int getF_user_id() {
            return f_user_id;
        }

        public void setF_user_id(int f_user_id) {
            this.f_user_id = f_user_id;
        }

        public int getOrder_processing_status() {
            return order_processing_status;
        }

        public void setOrder_processing_status(int order_processing_status) {
            this.order_processing_status = order_processing_status;
        }

        public int getPlan_is_sel() {
            return plan_is_sel;
        }

        public void setPlan_is_sel(int plan_is_sel) {
            this.plan_is_sel = plan_is_sel;
        }

        public String getContract_sn() {
            return contract_sn;
        }

        public void setContract_sn(String contract_sn) {
            this.contract_sn = contract_sn;
        }

        public String getWaste() {
            return waste;
        }

        public void setWaste(String waste) {
            this.waste = waste;
        }

        public String getRefused_note() {
            return refused_note;
        }

        public void setRefused_note(String refused_note) {
            this.refused_note = refused_note;
        }

        /**
         * Returns the stored list or null, with no defensive copy. The same holds for every list
         * getter below.
         */
        public List<OrderDetailBean.DataBean.CustomerBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<OrderDetailBean.DataBean.CustomerBean> customer) {
            this.customer = customer;
        }

        public List<OrderDetailBean.DataBean.BaseInfoBean> getBase_info() {
            return base_info;
        }

        public void setBase_info(List<OrderDetailBean.DataBean.BaseInfoBean> base_info) {
            this.base_info = base_info;
        }

        public List<OrderDetailBean.DataBean.ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<OrderDetailBean.DataBean.ListsBean> lists) {
            this.lists = lists;
        }

        public List<FaPaiFangAnBean.DataBean> getPlan() {
            return plan;
        }

        /**
         * Replaces the plan list reference wholesale. plan_is_sel and plan_status are left
         * untouched by this call.
         */
        public void setPlan(List<FaPaiFangAnBean.DataBean> plan) {
            this.plan = plan;
        }

        public List<String> getButton() {
            return button;
        }

        public void setButton(List<String> button) {
            this.button = button;
        }

        public List<String> getPlan_button() {
            return plan_button;
        }

        public void setPlan_button(List<String> plan_button) {
            this.plan_button = plan_button;
        }

        /**
         * The element type is OrderDetailBean.DataBean.BaseIMBean, so its Parcelable round trip is
         * defined by that class, not by the BaseIMBean here.
         */
        public List<OrderDetailBean.DataBean.BaseIMBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }



        /**
         * Static nested record of house fields. Nearly every field is a String, including area,
         * price and coordinates, so any numeric use has to parse the text, and cat1 and cat2 are
         * the only ints.
         */
        public static class HouseBean {

            /**
             * fy_labels is a list kept apart from the single fy_label string further down. Neither
             * is derived from the other, so both may be set, both may be null, or they may
             * disagree.
             */
            private List<String> fy_labels;
            /**
             * The unit is stored apart from fy_price and fy_price_per. No getter attaches it to
             * either value.
             */
            private String fy_price_unit;
            private int cat2;   //	二级行政区域id
            private int cat1;	//一级行政区域id
            /**
             * Coordinates stay strings with no range check, so a caller converting them to numbers
             * has to handle null or malformed text itself.
             */
            private String lat;
            private String lng;//经纬度 用于选择坐标
            private String fy_state; //房屋状态   0待配    1专属    2公盘   3租房成交/正常托管  4租房待配 5租房成交/系统托管
            private String fy_house_type;   //房源类型  0租房  1二手房  2新房
            private String unid;		//房源唯一编码
            private String fy_hall;// 	厅
            private String fy_img;//	封面图路径
            private String fy_district;//    二级地址  区
            private String fy_areaname;//	小区名
            private String fy_area;//	建筑面积
            private String fy_room;//	户型-室
            private String fy_toward;//	朝向
            private String fy_price;//	价格 租房2 单位 元/月，二手房 新房 单位 总 万元
            private String fy_price_per;//	价格 租房 单位 元/㎡，二手房 单位 元/㎡ 单价
            private String fy_label; //房源标签 1 2 3 4 5 1:近地铁 2:精装修 3:新上架 4:价格浮动 5:满五年唯一
            /**
             * Returns the held list reference directly. Mutating it changes this HouseBean.
             */
            public List<String> getFy_labels() {
                return fy_labels;
            }

            public void setFy_labels(List<String> fy_labels) {
                this.fy_labels = fy_labels;
            }
            public String getFy_price_unit() {
                return fy_price_unit;
            }

            public void setFy_price_unit(String fy_price_unit) {
                this.fy_price_unit = fy_price_unit;
            }

            /**
             * cat2 and cat1 are ints, so an absent region id reads 0 rather than null.
             */
            public int getCat2() {
                return cat2;
            }

            public void setCat2(int cat2) {
                this.cat2 = cat2;
            }

            public int getCat1() {
                return cat1;
            }

            public void setCat1(int cat1) {
                this.cat1 = cat1;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            /**
             * Accepts any string. The codes listed in the field comment are not enforced here.
             */
            public void setFy_state(String fy_state) {
                this.fy_state = fy_state;
            }

            public String getFy_state() {
                return fy_state;
            }

            public void setFy_house_type(String fy_house_type) {
                this.fy_house_type = fy_house_type;
            }

            public String getFy_house_type() {
                return fy_house_type;
            }

            public void setUnid(String unid) {
                this.unid = unid;
            }

            public String getUnid() {
                return unid;
            }


            public String getFy_hall() {
                return fy_hall;
            }

            public void setFy_hall(String fy_hall) {
                this.fy_hall = fy_hall;
            }
            /**
             * The image path is stored as given, and nothing here resolves it against a base
             * address.
             */
            public void setFy_img(String fy_img) {
                this.fy_img = fy_img;
            }

            public void setFy_district(String fy_district) {
                this.fy_district = fy_district;
            }

            public void setFy_areaname(String fy_areaname) {
                this.fy_areaname = fy_areaname;
            }

            public void setFy_area(String fy_area) {
                this.fy_area = fy_area;
            }

            public void setFy_room(String fy_room) {
                this.fy_room = fy_room;
            }

            public void setFy_toward(String fy_toward) {
                this.fy_toward = fy_toward;
            }

            /**
             * The price stays text, so a caller must parse it and pick the unit by fy_house_type,
             * as the field comment describes. No conversion happens here.
             */
            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            public void setFy_price_per(String fy_price_per) {
                this.fy_price_per = fy_price_per;
            }

            public void setFy_label(String fy_label) {
                this.fy_label = fy_label;
            }



            public String getFy_img() {
                return fy_img;
            }

            public String getFy_district() {
                return fy_district;
            }

            public String getFy_areaname() {
                return fy_areaname;
            }

            public String getFy_area() {
                return fy_area;
            }

            public String getFy_room() {
                return fy_room;
            }

            public String getFy_toward() {
                return fy_toward;
            }

            public String getFy_price() {
                return fy_price;
            }

            public String getFy_price_per() {
                return fy_price_per;
            }

            public String getFy_label() {
                return fy_label;
            }






        }
        /**
         * Static nested plan record. Amounts, rates and periods are all Strings, so this class
         * performs no arithmetic, rounding or unit checks, and ids, type codes and flags are ints
         * that read 0 when unset.
         */
        public static class PlanBean{

            private int id;
            private int order_id;
            private String order_sn;
            private int type;
            /**
             * money, interest_rate, monthly_payments and profits are kept as text. Summing or
             * comparing them needs explicit parsing by the caller.
             */
            private String money;
            private String interest_rate;
            private String time_limit;
            private String reimbursement_means;
            private String monthly_payments;
            private String easing_cycle;
            private String profits;
            private int status;
            /**
             * create_time is an int, while data_time is a String. Treat the two as separate values
             * with different formats.
             */
            private int create_time;
            private int is_select;
            /**
             * isShow is a String in camel case, unlike the is_ prefixed int flags. It is compared
             * as text, not as 0 or 1.
             */
            private String isShow;
            private String name;
            /**
             * is_default and is_select are independent ints. Nothing here keeps only one plan
             * marked in a list.
             */
            private int is_default;
            private String type_name;
            /**
             * The prepayment, rate and server fee strings are stored independently, and no field
             * is computed from another.
             */
            private String prepayment_reason;
            private String prepayment;
            private String rate_node;
            private String rate;
            private String server_pay_ym;
            private String all_rate_ll;
            private String all_rate_ym;
            /**
             * type2 and type_name2 form a second type pair next to type and type_name. Setting one
             * pair does not touch the other.
             */
            private int type2;
            private String type_name2;
            private String server_money;

            private String interest_rate_ym;
            private String title;
            private int is_new;
            private String data_time;
            private String pre_home;
            private String next_home;
            private String time_limit_ymd;
            private String profits_rate;
            private String other_fees;

            private String reimbursement_means_other;
            /**
             * all_rate_y, all_rate_m and all_rate_d are three separate strings that sit beside
             * all_rate_ym and all_rate_ll. None is converted from another here.
             */
            private String all_rate_y;
            private String all_rate_m;
            private String all_rate_d;
            /**
             * source_plan_id and source_id are distinct int fields with separate accessors.
             * Setting one does not change the other.
             */
            private int source_plan_id;

            private String servicing_way;
            private String profits_pay_action;
            /**
             * Typed by OrderDetailBean.DataBean.HouseBean, not by the HouseBean declared above,
             * even though the two share field names.
             */
            private OrderDetailBean.DataBean.HouseBean house_detail;
            /**
             * Holds a FaPaiFangAnListBean.DataBean.FapaiBean. It is null when no value has been
             * assigned.
             */
            private FaPaiFangAnListBean.DataBean.FapaiBean fapai;
            private  int source_id;

            public int getSource_id() {
                return source_id;
            }

            public void setSource_id(int source_id) {
                this.source_id = source_id;
            }

            /**
             * Stores the reference as given, so a later change to that house object is visible
             * through this plan.
             */
            public void setHouse_detail(OrderDetailBean.DataBean.HouseBean house_detail) {
                this.house_detail = house_detail;
            }

            public OrderDetailBean.DataBean.HouseBean getHouse_detail() {
                return house_detail;
            }


            public String getData_time() {
                return data_time;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setData_time(String data_time) {
                this.data_time = data_time;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }


            public void setFapai(FaPaiFangAnListBean.DataBean.FapaiBean fapai) {
                this.fapai = fapai;
            }

            public FaPaiFangAnListBean.DataBean.FapaiBean getFapai() {
                return fapai;
            }

            public String getProfits_pay_action() {
                return profits_pay_action;
            }

            public void setProfits_pay_action(String profits_pay_action) {
                this.profits_pay_action = profits_pay_action;
            }

            public void setServicing_way(String servicing_way) {
                this.servicing_way = servicing_way;
            }

            public String getServicing_way() {
                return servicing_way;
            }


            public String getAll_rate_y() {
                return all_rate_y;
            }

            public String getAll_rate_m() {
                return all_rate_m;
            }

            public String getAll_rate_d() {
                return all_rate_d;
            }

            public void setAll_rate_y(String all_rate_y) {
                this.all_rate_y = all_rate_y;
            }

            public void setAll_rate_m(String all_rate_m) {
                this.all_rate_m = all_rate_m;
            }

            public void setAll_rate_d(String all_rate_d) {
                this.all_rate_d = all_rate_d;
            }
            public int getSource_plan_id() {
                return source_plan_id;
            }

            public void setSource_plan_id(int source_plan_id) {
                this.source_plan_id = source_plan_id;
            }

            public void setOther_fees(String other_fees) {
                this.other_fees = other_fees;
            }

            public String getOther_fees() {
                return other_fees;
            }

            public String getReimbursement_means_other() {
                return reimbursement_means_other;
            }

            public void setReimbursement_means_other(String reimbursement_means_other) {
                this.reimbursement_means_other = reimbursement_means_other;
            }
            public void setProfits_rate(String profits_rate) {
                this.profits_rate = profits_rate;
            }

            public String getProfits_rate() {
                return profits_rate;
            }

            public String getTime_limit_ymd() {
                return time_limit_ymd;
            }

            public void setTime_limit_ymd(String time_limit_ymd) {
                this.time_limit_ymd = time_limit_ymd;
            }

            public void setPre_home(String pre_home) {
                this.pre_home = pre_home;
            }

            public void setNext_home(String next_home) {
                this.next_home = next_home;
            }

            public String getPre_home() {
                return pre_home;
            }

            public String getNext_home() {
                return next_home;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setInterest_rate_ym(String interest_rate_ym) {
                this.interest_rate_ym = interest_rate_ym;
            }

            public String getTitle() {
                return title;
            }

            public String getInterest_rate_ym() {
                return interest_rate_ym;
            }


            public int getType2() {
                return type2;
            }

            public void setType2(int type2) {
                this.type2 = type2;
            }

            public String getType_name2() {
                return type_name2;
            }

            public void setType_name2(String type_name2) {
                this.type_name2 = type_name2;
            }

            public String getServer_money() {
                return server_money;
            }

            public void setServer_money(String server_money) {
                this.server_money = server_money;
            }

            public String getAll_rate_ym() {
                return all_rate_ym;
            }

            public String getAll_rate_ll() {
                return all_rate_ll;
            }

            public String getServer_pay_ym() {
                return server_pay_ym;
            }

            public String getRate() {
                return rate;
            }

            public String getRate_node() {
                return rate_node;
            }

            public String getPrepayment() {
                return prepayment;
            }

            public String getPrepayment_reason() {
                return prepayment_reason;
            }

            public void setAll_rate_ym(String all_rate_ym) {
                this.all_rate_ym = all_rate_ym;
            }

            public void setAll_rate_ll(String all_rate_ll) {
                this.all_rate_ll = all_rate_ll;
            }

            public void setServer_pay_ym(String server_pay_ym) {
                this.server_pay_ym = server_pay_ym;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setRate_node(String rate_node) {
                this.rate_node = rate_node;
            }

            public void setPrepayment(String prepayment) {
                this.prepayment = prepayment;
            }

            public void setPrepayment_reason(String prepayment_reason) {
                this.prepayment_reason = prepayment_reason;
            }


            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getType_name() {
                return type_name;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            public int getIs_default() {
                return is_default;
            }


            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }


            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }

            public int getIs_select() {
                return is_select;
            }
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getInterest_rate() {
                return interest_rate;
            }

            public void setInterest_rate(String interest_rate) {
                this.interest_rate = interest_rate;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public void setTime_limit(String time_limit) {
                this.time_limit = time_limit;
            }

            public String getReimbursement_means() {
                return reimbursement_means;
            }

            public void setReimbursement_means(String reimbursement_means) {
                this.reimbursement_means = reimbursement_means;
            }

            public String getMonthly_payments() {
                return monthly_payments;
            }

            public void setMonthly_payments(String monthly_payments) {
                this.monthly_payments = monthly_payments;
            }

            public String getEasing_cycle() {
                return easing_cycle;
            }

            public void setEasing_cycle(String easing_cycle) {
                this.easing_cycle = easing_cycle;
            }

            public String getProfits() {
                return profits;
            }

            public void setProfits(String profits) {
                this.profits = profits;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * Static nested Parcelable record with four strings. Its Parcel layout is exactly title,
         * Identifier, username and headerimg, in that order.
         */
        public static class BaseIMBean implements Parcelable {

            private String title;
            /**
             * The field name starts with a capital letter. The setter's lowercase parameter
             * therefore differs from it, which lets the assignment work without this.
             */
            private String Identifier;
            private String username;
            private String headerimg;

            /**
             * Reads the four strings in the same order that writeToParcel writes them. Because all
             * four are strings, a change of order on one side would not fail, but it would
             * silently put values into the wrong fields.
             */
            protected BaseIMBean(Parcel in) {
                title = in.readString();
                Identifier = in.readString();
                username = in.readString();
                headerimg = in.readString();
            }

            /**
             * Parcel looks up this static CREATOR to rebuild instances. createFromParcel builds an
             * OrderDetailBean.DataBean.BaseIMBean through that class's Parcel constructor, not an
             * instance of this nested class.
             */
            public static final Creator<OrderDetailBean.DataBean.BaseIMBean> CREATOR = new Creator<OrderDetailBean.DataBean.BaseIMBean>() {
                @Override
                public OrderDetailBean.DataBean.BaseIMBean createFromParcel(Parcel in) {
                    return new OrderDetailBean.DataBean.BaseIMBean(in);
                }

                @Override
                public OrderDetailBean.DataBean.BaseIMBean[] newArray(int size) {
                    return new OrderDetailBean.DataBean.BaseIMBean[size];
                }
            };

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getUsername() {
                return username;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Assigns the capitalised Identifier field. Null is kept as given.
             */
            public void setIdentifier(String identifier) {
                Identifier = identifier;
            }

            public String getTitle() {
                return title;
            }

            public String getIdentifier() {
                return Identifier;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(Identifier);
                dest.writeString(username);
                dest.writeString(headerimg);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * A static nested group that pairs a key, a required marker and a field_id with a list of
         * ValueBean entries. required is a String, so it is compared as text.
         */
        public static class ListsBean {

            private String key;
            private String required;
            private String field_id;
            /**
             * The element type is OrderDetailBean.DataBean.ListsBean.ValueBean, not the ValueBean
             * nested just below.
             */
            private List<OrderDetailBean.DataBean.ListsBean.ValueBean> value;

            public void setRequired(String required) {
                this.required = required;
            }

            public String getRequired() {
                return required;
            }

            public void setField_id(String field_id) {
                this.field_id = field_id;
            }

            public String getField_id() {
                return field_id;
            }



            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public List<OrderDetailBean.DataBean.ListsBean.ValueBean> getValue() {
                return value;
            }

            public void setValue(List<OrderDetailBean.DataBean.ListsBean.ValueBean> value) {
                this.value = value;
            }

            /**
             * Carries two independent name and value pairs: field_name with field_value, and key
             * with value, declared further down. No getter falls back from one pair to the other,
             * so a reader has to know which pair is filled.
             */
            public static class ValueBean {

                private String field_name;
                private String required;
                private String field_value;

                public void setRequired(String required) {
                    this.required = required;
                }

                public String getRequired() {
                    return required;
                }

                public void setField_value(String field_value) {
                    this.field_value = field_value;
                }

                public String getField_value() {
                    return field_value;
                }

                public void setField_name(String field_name) {
                    this.field_name = field_name;
                }

                public String getField_name() {
                    return field_name;
                }

                /**
                 * This second pair is declared after the accessors of the first. It is stored
                 * separately from field_name and field_value.
                 */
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

        /**
         * A plain key and value string pair. Duplicate keys in a list are kept, since no map is
         * built from them.
         */
        public static class BaseInfoBean {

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
         * Static nested Parcelable record. Its layout is one int, user_id, followed by five
         * strings, in declaration order.
         */
        public static class CustomerBean implements Parcelable {

            private int user_id;
            private String header_img;
            private String customer_name;
            private String credibility;
            private String title;
            private String role;

            /**
             * readInt must come first, followed by the five readString calls, in the same order
             * that writeToParcel uses. Moving the int read would shift every string by one slot.
             */
            protected CustomerBean(Parcel in) {
                user_id = in.readInt();
                header_img = in.readString();
                customer_name = in.readString();
                credibility = in.readString();
                title = in.readString();
                role = in.readString();
            }

            /**
             * createFromParcel returns an OrderDetailBean.DataBean.CustomerBean built through that
             * class's Parcel constructor, not an instance of this nested class.
             */
            public static final Creator<OrderDetailBean.DataBean.CustomerBean> CREATOR = new Creator<OrderDetailBean.DataBean.CustomerBean>() {
                @Override
                public OrderDetailBean.DataBean.CustomerBean createFromParcel(Parcel in) {
                    return new OrderDetailBean.DataBean.CustomerBean(in);
                }

                @Override
                public OrderDetailBean.DataBean.CustomerBean[] newArray(int size) {
                    // Returns a typed array of the given size whose slots are all null.
                    return new OrderDetailBean.DataBean.CustomerBean[size];
                }
            };

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getHeader_img() {
                return header_img;
            }

            public void setHeader_img(String header_img) {
                this.header_img = header_img;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCredibility() {
                return credibility;
            }

            public void setCredibility(String credibility) {
                this.credibility = credibility;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(user_id);
                dest.writeString(header_img);
                dest.writeString(customer_name);
                dest.writeString(credibility);
                dest.writeString(title);
                dest.writeString(role);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * A non-static inner class, so each instance needs an enclosing DataBean, as in
         * dataBean.new Asset_information().
         */
        public class Asset_information {

            private String key;
            private String house_file;
            private String note1;
            private String field_id;
            /**
             * Each element is itself an OrderDetailBean.DataBean.ListsBean with its own ValueBean
             * list, so asset data nests two list levels below this record.
             */
            private List<OrderDetailBean.DataBean.ListsBean> value;

            public void setNote1(String note1) {
                this.note1 = note1;
            }

            public String getNote1() {
                return note1;
            }

            public void setField_id(String field_id) {
                this.field_id = field_id;
            }

            public String getField_id() {
                return field_id;
            }

            public void setHouse_file(String house_file) {
                this.house_file = house_file;
            }

            public String getHouse_file() {
                return house_file;
            }





            public String getKey() {
                return key;
            }

            public List<OrderDetailBean.DataBean.ListsBean> getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(List<OrderDetailBean.DataBean.ListsBean> value) {
                this.value = value;
            }
        }

        /**
         * A non-static inner class whose instances need an enclosing DataBean. past and future are
         * both typed by OrderDetailBean's ProgressBean2, not by the ProgressBean2 declared here.
         */
        public class ProgressBean {

            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 past;
            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 future;

            public OrderDetailBean.DataBean.ProgressBean.ProgressBean2 getPast() {
                return past;
            }

            public OrderDetailBean.DataBean.ProgressBean.ProgressBean2 getFuture() {
                return future;
            }

            public void setPast(OrderDetailBean.DataBean.ProgressBean.ProgressBean2 past) {
                this.past = past;
            }

            public void setFuture(OrderDetailBean.DataBean.ProgressBean.ProgressBean2 future) {
                this.future = future;
            }

            /**
             * Inner to ProgressBean, so creating one requires a ProgressBean instance. id reads 0
             * and title reads null when unset.
             */
            public class ProgressBean2 {

                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * A static nested key and value pair. The profits list field uses
         * OrderDetailBean.DataBean.FenRun rather than this class.
         */
        public static class FenRun {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
