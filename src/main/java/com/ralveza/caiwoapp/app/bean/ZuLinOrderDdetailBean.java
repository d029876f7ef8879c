/*
 * Holds the detail of one order as plain data, with no logic beyond reading and writing fields.
 * The outer bean extends BaseBean and wraps a single DataBean through getData and setData.
 * DataBean carries int flags, user ids, strings and lists. Every one of its fields that uses a
 * nested bean type points at OrderDetailBean.DataBean's classes, except plan, which uses
 * ZuLinFangAnBean.DataBean; the classes nested in this file are not those types. Two nested
 * classes, CustomerBean and BaseIMBean, implement Parcelable, and each writes its fields in
 * exactly the order its Parcel constructor reads them back. Nothing here checks values: int fields
 * read 0 and reference fields read null until something sets them.
 */
package com.ralveza.caiwoapp.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Wrapper whose own state is the single data field. Whatever BaseBean adds sits beside it; callers
 * reach the payload through getData and must expect null before setData runs.
 */
public class ZuLinOrderDdetailBean extends BaseBean {
    /**
     * Plain reference: setData stores the object it is given without copying, so changes made
     * through the caller's handle also show through getData.
     */
    private DataBean data;

    public DataBean getData() {
        // Returns the stored reference unchanged, null if nothing was ever set.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested payload: every field is private and has exactly one getter and one setter,
     * each a plain read or assignment with no checks. Because getters hand out the stored
     * references, a list obtained here and then modified changes this bean too.
     */
    public static class DataBean {

        /**
         * Stored as an int, so it reads 0 until set, and 0 looks the same as a count that was
         * filled in as zero.
         */
        private int order_comment_count;//评价
        /**
         * An int flag, separate from the String fields waste and allow_waste declared further
         * down; nothing in this class keeps the three in step, so each must be set on its own.
         */
        private int is_waste;//是否作废
        private int is_self;
        private int is_single;
        /**
         * The order number is a String, while order and user ids elsewhere in this file are ints;
         * code comparing them must convert one side.
         */
        private String order_sn;
        /**
         * Kept as raw text, never parsed here; any date arithmetic has to parse it first and cope
         * with null when it is unset.
         */
        private String create_datetime;
        /**
         * position and position_unit are separate strings; displaying one without the other drops
         * the unit.
         */
        private String position;
        private String position_unit;
        /**
         * send_plan, plan_status and show_approve are independent int flags that read 0 until set;
         * this class assigns them no meaning.
         */
        private int send_plan;
        private int plan_status;
        private int show_approve;
        /**
         * Unlike the numeric ids in this bean, this id is held as a String.
         */
        private String plan_send_id;
        /**
         * Sharing data is spread over is_share, share_url, share_title and share_desc, each set on
         * its own; nothing here requires the URL to be present when the flag is non-zero.
         */
        private int is_share;
        private String share_url;//分享链接

        /**
         * show_contract and is_contract_sign are independent ints; setting one does not touch the
         * other.
         */
        private int show_contract;
        private int is_contract_sign;//合同是否签字

        /**
         * Four parallel int fields for copy and paste on orders and plans; their accessors are
         * scattered, for example setPlan_paste sits after the user id setters.
         */
        private int order_copy;
        private int order_paste;
        private int plan_copy;
        private int plan_paste;

        /**
         * Four user ids, one per letter prefix, each paired with the processing status field
         * carrying the same prefix below; adding or removing a prefix means touching both groups
         * and their accessors.
         */
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;

        /**
         * Per-prefix processing statuses, held apart from the single order_processing_status
         * field; none of these values is derived from another.
         */
        private int a_order_processing_status;
        private int b_order_processing_status;
        private int c_order_processing_status;
        private int f_order_processing_status;

        /**
         * Overall processing status, set and read on its own; it is not computed from the four
         * prefixed statuses above.
         */
        private int order_processing_status;
        private int plan_is_sel;

        /**
         * Kept as Strings, unlike the int flag is_waste; waste and allow_waste hold text and are
         * not converted to numbers here.
         */
        private String contract_sn;
        private String waste;
        private String refused_note;
        private String allow_waste;

        /**
         * Typed with OrderDetailBean.DataBean.CustomerBean, not with the CustomerBean nested in
         * this class, so a value of that nested class cannot be added to this list.
         */
        private List<OrderDetailBean.DataBean.CustomerBean> customer;
        /**
         * base_info and lists likewise use OrderDetailBean.DataBean's BaseInfoBean and ListsBean
         * rather than the same-named classes declared below.
         */
        private List<OrderDetailBean.DataBean.BaseInfoBean> base_info;
        private List<OrderDetailBean.DataBean.ListsBean> lists;
        /**
         * Plans are ZuLinFangAnBean.DataBean entries, not the PlanBean declared in this class.
         */
        private List<ZuLinFangAnBean.DataBean> plan;
        /**
         * Two lists of plain strings, one for the order and one for plans; both read null until
         * set, so callers iterating them need a null check.
         */
        private List<String> button;
        private List<String> plan_button;

        /**
         * Creator id, overall status and the account-manager ids are all ints that read 0 until
         * set.
         */
        private int create_user_id;
        private int status;
        /**
         * channel_uid_bak and channel_uid carry the same label but are separate fields with
         * separate setters; updating one leaves the other as it was.
         */
        private int channel_uid_bak;   // 客户经理
        private int channel_uid;     // 客户经理
        private String plan_reason;
        /**
         * Typed with OrderDetailBean.DataBean.ProgressBean, not the inner ProgressBean declared in
         * this class.
         */
        private OrderDetailBean.DataBean.ProgressBean progress;

        /**
         * Family name, name and mobile are three separate strings; nothing here joins them or
         * checks the mobile's format.
         */
        private String customer_familyname;
        private String customer_name;
        private String customer_mobile;
        /**
         * Uses OrderDetailBean.DataBean.Asset_information, not the inner Asset_information
         * declared here, even though the two share a name.
         */
        private OrderDetailBean.DataBean.Asset_information asset_information;

        //分润
        private int profits_show;
        /**
         * The profits list and profits_show are set independently; nothing here ties the int to
         * whether the list is null or empty.
         */
        private List<OrderDetailBean.DataBean.FenRun> profits;

        /**
         * refused_reason is a different field from refused_note above; each has its own accessors.
         */
        private String refused_reason;
        private int user_id;
        private int business_type;
        /**
         * A house_file string also exists inside Asset_information; the two are independent copies
         * and setting one does not update the other.
         */
        private String house_file;

        /**
         * Two payment strings kept as text; nothing here parses or totals them.
         */
        private String payment_1;
        private String payment_2;

        private String share_title;
        private String share_desc;
        /**
         * The field name keeps a capital I, so its accessors are getIm_Identifier and
         * setIm_Identifier; the elements are OrderDetailBean.DataBean.BaseIMBean.
         */
        private List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier;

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
         * Stores the text as given; a null argument simply clears the field.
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
         * Hands out the stored list itself, so adding to it changes this bean; the result is null
         * if no list was set.
         */
        public List<OrderDetailBean.DataBean.FenRun> getProfits() {
            return profits;
        }

        public void setProfits_show(int profits_show) {
            this.profits_show = profits_show;
        }

        /**
         * Keeps the caller's list reference without copying it.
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

        /**
         * The four prefixed status getters below return their ints directly, 0 until their setters
         * run.
         */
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
         * Accepts OrderDetailBean.DataBean.ProgressBean, matching the field type rather than the
         * inner ProgressBean of this class.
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
         * Parameter type is OrderDetailBean's Asset_information; an instance of the inner class
         * below cannot be passed here.
         */
        public void setAsset_information(OrderDetailBean.DataBean.Asset_information asset_information) {
            this.asset_information = asset_information;
        }

        public OrderDetailBean.DataBean.Asset_information getAsset_information() {
            return asset_information;
        }

        /**
         * Non-static inner class, so each instance is tied to an enclosing DataBean and has to be
         * created through one, as outer.new Asset_information().
         */
        public class Asset_information{
            private String field_id;
            private String key;
            private String note1;
            private String house_file;
            /**
             * Elements are OrderDetailBean.DataBean.ListsBean, not the ListsBean nested in this
             * class.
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

            /**
             * Stores the string for this asset block only; DataBean's own house_file stays
             * unchanged.
             */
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

            /**
             * Keeps the given list by reference; a null argument clears it.
             */
            public void setValue(List<OrderDetailBean.DataBean.ListsBean> v) {
                this.value = v;
            }
        }

        /**
         * Non-static inner class holding two steps, past and future, both typed with
         * OrderDetailBean's ProgressBean2 rather than the ProgressBean2 declared inside it.
         */
        public class ProgressBean{
            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 past;
            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 future;

            public OrderDetailBean.DataBean.ProgressBean.ProgressBean2 getPast() {
                return past;
            }

            public OrderDetailBean.DataBean.ProgressBean.ProgressBean2 getFuture() {
                return future;
            }

            /**
             * past and future are set separately; nothing forces both to be present or keeps them
             * in any order.
             */
            public void setPast(OrderDetailBean.DataBean.ProgressBean.ProgressBean2 past) {
                this.past = past;
            }

            public void setFuture(OrderDetailBean.DataBean.ProgressBean.ProgressBean2 future) {
                this.future = future;
            }
            /**
             * Inner class of an inner class: building one needs a ProgressBean instance, which
             * itself needs a DataBean.
             */
            public class ProgressBean2{

                /**
                 * An int id that reads 0 until set, paired with a display title.
                 */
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
         * Returns the int unchanged; 0 until setOrder_comment_count is called.
         */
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

        /**
         * Returns the String order number, null when unset.
         */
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

        /**
         * Plain int read with no range check; any value the setter received comes back as is.
         */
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

        /**
         * Returned as text; no numeric conversion is done here.
         */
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

        /**
         * Returns the stored link text unchecked; it may be null or empty.
         */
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

        /**
         * The four prefixed user id getters return ints that read 0 when never set, so a 0 here
         * cannot tell an unset id from one that was filled in as 0.
         */
        public int getA_user_id() {
            return a_user_id;
        }

        public int getB_user_id() {
            return b_user_id;
        }

        public int getC_user_id() {
            return c_user_id;
        }

        public int getF_user_id() {
            return f_user_id;
        }

        public void setA_user_id(int a_user_id) {
            this.a_user_id = a_user_id;
        }

        public void setB_user_id(int b_user_id) {
            this.b_user_id = b_user_id;
        }

        public void setC_user_id(int c_user_id) {
            this.c_user_id = c_user_id;
        }

        public void setF_user_id(int f_user_id) {
            this.f_user_id = f_user_id;
        }

        /**
         * The setter for plan_paste, placed apart from its getter; it assigns the field directly.
         */
        public void setPlan_paste(int plan_paste) {
            this.plan_paste = plan_paste;
        }

        public int getOrder_processing_status() {
            return order_processing_status;
        }

        public void setOrder_processing_status(int order_processing_status) {
            this.order_processing_status = order_processing_status;
        }

        /**
         * Returns the plan selection flag as an int, 0 by default.
         */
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
         * Returns the live list; null until setCustomer runs.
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

        /**
         * Returns ZuLinFangAnBean.DataBean entries as stored, with no copy.
         */
        public List<ZuLinFangAnBean.DataBean> getPlan() {
            return plan;
        }

        public void setPlan(List<ZuLinFangAnBean.DataBean> plan) {
            this.plan = plan;
        }

        /**
         * Returns the stored list itself, so sorting or clearing it affects this bean.
         */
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
         * Getter for the field whose name keeps the capital I.
         */
        public List<OrderDetailBean.DataBean.BaseIMBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        /**
         * Parcelable holder for one participant: an int user id followed by five strings. Its
         * constructor reads the parcel in the same sequence writeToParcel writes it.
         */
        public static class CustomerBean implements Parcelable {
            private int user_id;
            private String header_img;
            private String customer_name;
            private String credibility;
            private String title;
            private String role;

            /**
             * The only constructor this class declares, so it has no no-argument constructor. Its
             * reads must stay in the order writeToParcel writes: user_id first, then header_img,
             * customer_name, credibility, title and role.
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
             * This creator builds OrderDetailBean.DataBean.CustomerBean objects through that
             * class's Parcel constructor, so objects read back through it are of that type, not of
             * this nested class.
             */
            public static final Creator<OrderDetailBean.DataBean.CustomerBean> CREATOR = new Creator<OrderDetailBean.DataBean.CustomerBean>() {
                @Override
                public OrderDetailBean.DataBean.CustomerBean createFromParcel(Parcel in) {
                    return new OrderDetailBean.DataBean.CustomerBean(in);
                }

                @Override
                public OrderDetailBean.DataBean.CustomerBean[] newArray(int size) {
                    // Returns an array of OrderDetailBean.DataBean.CustomerBean of the requested
                    // size, matching the creator's element type.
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

            /**
             * Returning 0 tells Android the parcel carries no special objects such as file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the int first and then the five strings in the order the constructor reads
             * them; flags is not used. Reordering or adding a field here needs the same change in
             * the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(user_id);
                dest.writeString(header_img);
                dest.writeString(customer_name);
                dest.writeString(credibility);
                dest.writeString(title);
                dest.writeString(role);
            }
        }

        /**
         * A plain key and value pair, both strings, with no Parcel support.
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
         * Declares its fields between its methods: field_id, required, key, and a value list typed
         * with OrderDetailBean's ListsBean.ValueBean rather than the ValueBean nested below.
         */
        public static class ListsBean {
            private String field_id;
            public void setRequired(String required) {
                this.required = required;
            }

            public String getRequired() {
                return required;
            }
            /**
             * A String, not a boolean; nothing here interprets it.
             */
            private String required;
            public void setField_id(String field_id) {
                this.field_id = field_id;
            }

            public String getField_id() {
                return field_id;
            }
            private String key;
            /**
             * Each row can hold several value entries; the list is null until setValue runs.
             */
            private List<OrderDetailBean.DataBean.ListsBean.ValueBean> value;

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
             * Holds two independent pairs, key and value, and field_name and field_value, plus its
             * own required string; setting one pair never fills the other.
             */
            public static class ValueBean {
                private String key;
                private String value;
                private String field_name;
                private String field_value;
                private String required;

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
         * Parcelable record of four strings, written and read in the order title, Identifier,
         * username, headerimg.
         */
        public static class BaseIMBean implements Parcelable{
            private String title;
            /**
             * Field name starts with a capital letter; the accessors below are getIdentifier and
             * setIdentifier.
             */
            private String Identifier;
            private String username;
            private String headerimg;

            /**
             * Reads the four strings in the order writeToParcel writes them; changing either side
             * alone would move values into the wrong fields.
             */
            protected BaseIMBean(Parcel in) {
                title = in.readString();
                Identifier = in.readString();
                username = in.readString();
                headerimg = in.readString();
            }

            /**
             * Like CustomerBean's creator, this one constructs OrderDetailBean.DataBean.BaseIMBean
             * objects, so parcels read through it produce that type.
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
             * The parameter differs from the field only in case, so the assignment reaches the
             * field without this.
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

            /**
             * Writes the four strings in the same order the constructor reads them; flags is not
             * used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(Identifier);
                dest.writeString(username);
                dest.writeString(headerimg);
            }

            /**
             * Returns 0 because the record is only four strings and holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Flat listing record: every field is a String except the ints cat1 and cat2 and the
         * fy_labels list. Area and prices are kept as text, so nothing here does arithmetic on
         * them.
         */
        public static class HouseBean {

            /**
             * Coordinates kept as strings; Double.parseDouble on them throws on null or
             * non-numeric text, so callers must guard before converting.
             */
            private String lat;
            private String lng;

            private String fy_house_type;//房源类型
            private String fy_state;//委托状态
            private String fy_img;//首图
            private String fy_areaname;//小区
            private String fy_area;//面积
            private String fy_room;//室
            private String fy_hall;//厅
            private String fy_toward;//朝向
            /**
             * Price, average price and unit are three separate strings that have to be shown
             * together to make sense.
             */
            private String fy_price;//售价
            private String fy_price_per;//均价
            private String fy_price_unit;//单位

            /**
             * A single label string kept apart from the fy_labels list below; setting one does not
             * fill the other.
             */
            private String fy_label;//房源标签

            private String fy_district;//区域

            private String unid;//房源ID

            /**
             * Two int categories that read 0 until set.
             */
            private int cat1;
            private int cat2;

            private List<String> fy_labels;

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

            public void setFy_img(String fy_img) {
                this.fy_img = fy_img;
            }

            public void setFy_district(String fy_district) {
                this.fy_district = fy_district;
            }

            public void setFy_label(String fy_label) {
                this.fy_label = fy_label;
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

            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            public void setFy_price_per(String fy_price_per) {
                this.fy_price_per = fy_price_per;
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
         * Plan record with many string-typed amounts and rates. Some fields, id, server_money and
         * title, are declared between the methods further down rather than with the rest.
         */
        public static class PlanBean {
            /**
             * order_id is an int while order_sn is a String, mirroring the outer bean.
             */
            private int order_id;
            private String order_sn;
            /**
             * source_id and source_plan_id are separate ints, each set on its own.
             */
            private int source_id;
            private int source_plan_id;

            /**
             * Each numeric type has its own name string, type with type_name and type2 with
             * type_name2; the setters do not keep a code and its name in step.
             */
            private int type;
            private String type_name;
            private int type2;
            private String type_name2;

            /**
             * is_select is an int while isShow is a String in camel case; they are independent.
             */
            private int is_select;
            private String isShow;
            private int is_default;//是否默认方案
            private String name;

            /**
             * Money amounts and rates are text, so comparisons or sums need parsing first, and any
             * field may be null.
             */
            private String money;//委托金
            private String rate;
            private String rate_node;
            private String prepayment;//签约预付款
            private String prepayment_reason;
            private String other_fees;//其它费用(租金)

            private String time_limit;
            private String interest_rate;

            /**
             * interest_rate_ym and time_limit_ymd are separate from interest_rate and time_limit;
             * each has its own accessors and nothing derives one from another.
             */
            private String interest_rate_ym;
            private String time_limit_ymd;

            private String servicing_way;
            /**
             * Three rate strings, one per suffix; each getter returns its own field directly.
             */
            private String all_rate_y;
            private String all_rate_m;
            private String all_rate_d;
            private String profits_pay_action;
            private String profits;
            private String reimbursement_means;//资金回笼方式(租金)
            private String reimbursement_means_other;//资金回笼方式其它(租金)
            private String monthly_payments;//月供
            private String easing_cycle;//减免周期(租金)
            private String profits_rate;//返点率(租金)
            private String all_rate_ym;//整年回款率（分润金额比例）
            private String all_rate_ll;
            private String server_pay_ym;//服务费（元/月）

            /**
             * pre_home and next_home are two unrelated strings set separately.
             */
            private String pre_home;
            private String next_home;

            private int status;

            /**
             * Held in an int, so any value beyond Integer.MAX_VALUE cannot be stored here;
             * data_time below is a separate String.
             */
            private int create_time;//方案生成时间
            private int is_new;
            private String data_time;
            /**
             * Typed with OrderDetailBean.DataBean.HouseBean, not the HouseBean nested in this
             * class.
             */
            private OrderDetailBean.DataBean.HouseBean house_detail;//房源信息
            /**
             * A nested bean from FaPaiFangAnListBean.DataBean, null until setFapai runs.
             */
            private FaPaiFangAnListBean.DataBean.FapaiBean fapai;

            public int getSource_id() {
                return source_id;
            }

            public void setSource_id(int source_id) {
                this.source_id = source_id;
            }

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
                return this.all_rate_y;
            }

            public String getAll_rate_m() {
                return this.all_rate_m;
            }

            public String getAll_rate_d() {
                return this.all_rate_d;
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

            /**
             * Accessor written before its field's declaration, which Java allows inside a class
             * body.
             */
            public String getServer_money() {
                return server_money;
            }

            public void setServer_money(String server_money) {
                this.server_money = server_money;
            }

            /**
             * server_money and title are declared here, after methods that already use them.
             */
            private String server_money;
            private String title;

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

            /**
             * Returns id, which is declared just below; it reads 0 until setId runs.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            private int id;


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

            /**
             * Plan status as an int, separate from DataBean's status and plan_status.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns the int creation time unchanged; no conversion to a date happens here.
             */
            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }
        }

        //分润
        public static class FenRun {

            private String key; //分润人标题
            private String value; // 分润金额+币种单位

            public String getKey() {
                return key;
            }

            /**
             * Returns the combined text untouched; nothing here splits the amount from its unit.
             */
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
