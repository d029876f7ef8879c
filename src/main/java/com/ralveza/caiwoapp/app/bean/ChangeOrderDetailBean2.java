/*
 * Holds one order-detail response as plain mutable data: the outer bean wraps a single DataBean,
 * which carries the order's identifiers, status ints, customer strings, display flags and lists of
 * attached records. No method computes anything; each accessor reads or writes one field, so a
 * value comes back exactly as it was set, with unset references null and unset ints 0. DataBean's
 * record-typed fields use classes nested in OrderDetailBean and MaiMaiFangAnBean, while this file
 * also declares its own nested record classes, several with the same names. Two of them,
 * BaseIMBean and CustomerBean, implement Android's Parcelable so they can be passed in a Parcel.
 */
package com.ralveza.caiwoapp.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 显示用JavaBean
 */

public class ChangeOrderDetailBean2 extends BaseBean {


    /**
     * Single holder for the whole payload. It is null until setData runs, so a chain such as
     * getData().getStatus() on an unfilled bean throws NullPointerException; check getData() for
     * null before such a chain.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; passing null makes later getData calls return null
     * again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat order record. Its accessors do no validation, conversion or copying: a setter stores
     * the argument as given, null included, and the matching getter returns that same value. Any
     * parsing of numbers, times or flags therefore happens in the code that reads these values.
     */
    public static class DataBean {

        /**
         * Typed with OrderDetailBean's ProgressBean, so the shape of this field follows that
         * class; editing the ProgressBean nested further down in this file does not change what
         * getProgress returns.
         */
        private OrderDetailBean.DataBean.ProgressBean progress;
        /**
         * The int fields carry no range checks and are never derived from each other. An int that
         * was never set reads back as 0, which cannot be told apart from a 0 that was set on
         * purpose.
         */
        private int status;
        /**
         * Customer name parts and mobile are separate strings; nothing here joins the family name
         * with the name or checks the mobile's format, so any display of a full name has to build
         * it itself.
         */
        private String customer_familyname;
        private String customer_name;
        private String customer_mobile;
        /**
         * waste is a String while is_waste further down is an int; the two are stored
         * independently, as is allow_waste, and setting one never updates another.
         */
        private String waste;
        private int user_id;
        private String allow_waste;
        private int profits_show;
        private String share_title;
        private String share_desc;
        /**
         * Both payment values are strings, so adding or comparing them needs a parse first, and a
         * non-numeric or null value reaches whoever does that parse unchanged.
         */
        private String payment_1;
        private String payment_2;
        /**
         * This house_file is separate from the house_file inside Asset_information; setting either
         * leaves the other as it was.
         */
        private String house_file;
        /**
         * The order serial is a String, and each PlanBean holds its own order_sn and int order_id;
         * nothing in this file checks that a plan's serial matches this one.
         */
        private String order_sn;
        /**
         * Creation time is kept as a String here, whereas PlanBean's create_time is an int; no
         * conversion between the two exists in this file.
         */
        private String create_datetime;
        private int business_type;
        private String refused_reason;
        private int create_user_id;
        /**
         * channel_uid and channel_uid_bak are two independent ints; setting one never copies into
         * or restores the other.
         */
        private int channel_uid;
        private int channel_uid_bak;
        /**
         * Unlike the int ids around it, plan_send_id is a String, so comparing it with an int id
         * such as user_id needs a conversion.
         */
        private String plan_send_id;
        private int is_share;
        private String share_url;
        private int show_contract;
        private int is_contract_sign;
        private int order_copy;
        private int order_paste;
        private int plan_copy;
        private int plan_paste;
        /**
         * The a, b, c and f user ids line up by letter with the a, b, c and f processing statuses
         * below. The link exists only in the names: all eight are set one by one, and
         * order_processing_status is a ninth, separate value that none of them updates.
         */
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;
        private int order_processing_status;
        private int plan_is_sel;
        private String contract_sn;
        private int a_order_processing_status;
        private int b_order_processing_status;
        private int c_order_processing_status;
        private int f_order_processing_status;
        /**
         * refused_note and refused_reason are two separate strings; filling one leaves the other
         * null if it was never set.
         */
        private String refused_note;

        private String plan_reason;
        /**
         * A single object rather than a list, typed with OrderDetailBean's Asset_information; it
         * is null until setAsset_information runs.
         */
        private OrderDetailBean.DataBean.Asset_information asset_information;
        /**
         * The list fields below are held by reference: a setter keeps the caller's list and the
         * getter hands that same list back, so adding to or clearing it from either side changes
         * the bean. Each is null, not empty, until its setter runs, so loops over a getter's
         * result need a null check.
         */
        private List<OrderDetailBean.DataBean.CustomerBean> customer;
        private List<OrderDetailBean.DataBean.BaseInfoBean> base_info;
        private List<OrderDetailBean.DataBean.ListsBean> lists;
        /**
         * Plans arrive as MaiMaiFangAnBean.DataBean items; PlanBean, nested further down in this
         * file, is a different type and cannot be stored in this list.
         */
        private List<MaiMaiFangAnBean.DataBean> plan;
        /**
         * button and plan_button are separate lists of plain strings; nothing here removes
         * duplicates or checks their values.
         */
        private List<String> button;
        private List<String> plan_button;
        /**
         * profits holds the list of key/value items, and profits_show is a separate int; setting
         * the list does not change profits_show, nor the reverse.
         */
        private List<OrderDetailBean.DataBean.FenRun> profits;
        private List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier;
        /**
         * order_comment_count is a stored int, not a count taken from any list here, so it can
         * differ from the size of lists set on the same bean.
         */
        private int order_comment_count;
        private int is_waste;
        private int is_single;
        private int is_self;
        private int send_plan;
        /**
         * position and position_unit are two strings kept side by side; nothing here joins them
         * into one display value or checks that both are present.
         */
        private String position;
        private String position_unit;
        /**
         * plan_status and status are separate ints, and each PlanBean also carries its own status;
         * none of them is derived from another.
         */
        private int plan_status;
        private int show_approve;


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
         * Returns the live profits list, or null if setProfits was never called; profits_show is
         * read through its own getter and is not consulted here.
         */
        public List<OrderDetailBean.DataBean.FenRun> getProfits() {
            return profits;
        }

        public void setProfits_show(int profits_show) {
            this.profits_show = profits_show;
        }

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
         * The four per-letter status getters return 0 for any letter whose setter never ran.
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
         * Accepts OrderDetailBean's ProgressBean; passing null clears the progress and later
         * getProgress calls return null.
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
         * Stores the object as given, null included; the Asset_information class nested in this
         * file is a different type from the one this setter takes.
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

        /**
         * Returns the String id as stored; no conversion to a number happens here.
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
         * Returns the stored list itself, not a copy, so changes to it are visible through the
         * bean; null when never set.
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

        public List<MaiMaiFangAnBean.DataBean> getPlan() {
            return plan;
        }

        public void setPlan(List<MaiMaiFangAnBean.DataBean> plan) {
            this.plan = plan;
        }

        public List<String> getButton() {
            return button;
        }

        /**
         * Stores the caller's list itself; later changes made to that list show through getButton.
         */
        public void setButton(List<String> button) {
            this.button = button;
        }

        public List<String> getPlan_button() {
            return plan_button;
        }

        public void setPlan_button(List<String> plan_button) {
            this.plan_button = plan_button;
        }


        public List<OrderDetailBean.DataBean.BaseIMBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(List<OrderDetailBean.DataBean.BaseIMBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }


        /**
         * Record of four strings that can be written into and read from an Android Parcel. Its
         * only constructor is the protected Parcel one, so Java supplies no no-arg constructor;
         * only code in this package or a subclass can create one, and it needs a Parcel to do so.
         * Setters then change fields one by one.
         */
        public static class BaseIMBean implements Parcelable {

            private String title;
            /**
             * Identifier starts with a capital letter, matching getIdentifier and setIdentifier;
             * it is the second string in the parcel order.
             */
            private String Identifier;
            private String username;
            private String headerimg;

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
             * The parameter keeps the capitalised name and shadows the field, so this.Identifier
             * is what reaches the field.
             */
            public void setIdentifier(String Identifier) {
                this.Identifier = Identifier;
            }

            public String getTitle() {
                return title;
            }

            public String getIdentifier() {
                return Identifier;
            }


            /**
             * Reads the four strings in exactly the order writeToParcel writes them: title,
             * Identifier, username, headerimg. Swapping two lines on only one side would land each
             * value in the wrong field without any error, since all four are strings. A null
             * written with writeString reads back as null.
             */
            protected BaseIMBean(Parcel in) {
                title = in.readString();
                Identifier = in.readString();
                username = in.readString();
                headerimg = in.readString();
            }

            /**
             * Android finds this static field by name when rebuilding objects from a Parcel. Both
             * methods are declared with OrderDetailBean.DataBean.BaseIMBean, so objects rebuilt
             * through it are instances of that class and are read by that class's Parcel
             * constructor, whose order must then match the writes below.
             */
            public static final Creator<OrderDetailBean.DataBean.BaseIMBean> CREATOR = new Creator<OrderDetailBean.DataBean.BaseIMBean>() {
                @Override
                public OrderDetailBean.DataBean.BaseIMBean createFromParcel(Parcel in) {
                    return new OrderDetailBean.DataBean.BaseIMBean(in);
                }

                @Override
                public OrderDetailBean.DataBean.BaseIMBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, as Java
                    // initialises object arrays.
                    return new OrderDetailBean.DataBean.BaseIMBean[size];
                }
            };

            /**
             * 0 declares that the flattened data holds no file descriptors, which matches the
             * strings-only content written below.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(Identifier);
                dest.writeString(username);
                dest.writeString(headerimg);
            }
        }


        /**
         * Non-static inner class, so each instance belongs to an enclosing DataBean; outside
         * DataBean one is created as dataBean.new Asset_information(). Its value list uses
         * OrderDetailBean's ListsBean items, and its house_file is independent of DataBean's own
         * house_file.
         */
        public class Asset_information {
            private String field_id;
            private String key;
            private String house_file;
            private List<OrderDetailBean.DataBean.ListsBean> value;
            private String note1;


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
         * Also a non-static inner class of DataBean. past and future take OrderDetailBean's
         * ProgressBean2; the ProgressBean2 declared inside this class is a different type and is
         * not accepted by setPast or setFuture.
         */
        public class ProgressBean {
            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 past;
            private OrderDetailBean.DataBean.ProgressBean.ProgressBean2 future;

            /**
             * Returns null until setPast runs; past and future are set separately and neither
             * fills the other.
             */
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
             * Inner class of an inner class: creating one needs a ProgressBean, which itself needs
             * a DataBean, as in dataBean.new ProgressBean().new ProgressBean2(). id defaults to 0
             * and title to null.
             */
            public class ProgressBean2 {
                private String title;
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Parcelable customer record: one int followed by five strings. Like BaseIMBean it has
         * only the protected Parcel constructor, but its CREATOR builds this class itself, so
         * objects read back are CustomerBean instances from this file.
         */
        public static class CustomerBean implements Parcelable {

            private int user_id;
            private String header_img;
            private String customer_name;
            private String credibility;
            private String title;
            private String role;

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
             * Reads user_id with readInt first, then the five strings in write order; adding a
             * field means putting it at the same position in both this constructor and
             * writeToParcel, or every later value shifts by one.
             */
            protected CustomerBean(Parcel in) {
                user_id = in.readInt();
                header_img = in.readString();
                customer_name = in.readString();
                credibility = in.readString();
                title = in.readString();
                role = in.readString();
            }

            public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
                @Override
                public CustomerBean createFromParcel(Parcel in) {
                    return new CustomerBean(in);
                }

                @Override
                public CustomerBean[] newArray(int size) {
                    return new CustomerBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // user_id goes through writeInt, so it can never be null and an unset id travels
                // as 0; the strings follow in the order the constructor reads them. flags is not
                // consulted.
                dest.writeInt(user_id);
                dest.writeString(header_img);
                dest.writeString(customer_name);
                dest.writeString(credibility);
                dest.writeString(title);
                dest.writeString(role);
            }
        }

        /**
         * Plain key/value string pair; both start null, and with no equals method two pairs
         * holding the same text are still different objects to a list's contains or remove.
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
         * Field group: field_id and key identify it, value holds OrderDetailBean's ValueBean
         * items, and required is a String, not a boolean, so checking it means comparing text; an
         * unset required is null.
         */
        public static class ListsBean {

            private String field_id;
            private String key;
            private List<OrderDetailBean.DataBean.ListsBean.ValueBean> value;
            private String required;

            /**
             * required is free text; this setter does not check it against any set of values.
             */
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
             * Static nested class, so it can be created without a ListsBean. All five of its
             * values are Strings; value and field_value are separate fields and setting one does
             * not fill the other.
             */
            public static class ValueBean {

                private String field_name;
                private String key;
                private String value;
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
         * Key/value pair with the same shape as BaseInfoBean but a separate type, so the two
         * cannot be mixed in one typed list.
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

        /**
         * House listing record. cat1 and cat2 are ints defaulting to 0; every other value,
         * including prices and coordinates, is a String, so numeric use needs parsing. fy_label
         * holds a single string and fy_labels a list; neither is derived from the other.
         */
        public static class HouseBean {

            private int cat1;
            private int cat2;
            private String fy_area;
            private String fy_areaname;
            private String fy_district;
            private String fy_hall;
            private String fy_house_type;
            private String fy_img;
            private String fy_label;
            private List<String> fy_labels;
            private String fy_price;
            private String fy_price_per;
            private String fy_price_unit;
            private String fy_room;
            private String fy_state;
            private String fy_toward;
            /**
             * lat and lng stay as text; Double.parseDouble on either throws NumberFormatException
             * for non-numeric text and NullPointerException for null.
             */
            private String lat;
            private String lng;
            private String unid;

            public int getCat1() {
                return cat1;
            }

            public void setCat1(int cat1) {
                this.cat1 = cat1;
            }

            public int getCat2() {
                return cat2;
            }

            public void setCat2(int cat2) {
                this.cat2 = cat2;
            }

            public String getFy_area() {
                return fy_area;
            }

            public void setFy_area(String fy_area) {
                this.fy_area = fy_area;
            }

            public String getFy_areaname() {
                return fy_areaname;
            }

            public void setFy_areaname(String fy_areaname) {
                this.fy_areaname = fy_areaname;
            }

            public String getFy_district() {
                return fy_district;
            }

            public void setFy_district(String fy_district) {
                this.fy_district = fy_district;
            }

            public String getFy_hall() {
                return fy_hall;
            }

            public void setFy_hall(String fy_hall) {
                this.fy_hall = fy_hall;
            }

            public String getFy_house_type() {
                return fy_house_type;
            }

            public void setFy_house_type(String fy_house_type) {
                this.fy_house_type = fy_house_type;
            }

            public String getFy_img() {
                return fy_img;
            }

            public void setFy_img(String fy_img) {
                this.fy_img = fy_img;
            }

            public String getFy_label() {
                return fy_label;
            }

            public void setFy_label(String fy_label) {
                this.fy_label = fy_label;
            }

            /**
             * Returns the stored list or null; fy_label is not updated when this list changes.
             */
            public List<String> getFy_labels() {
                return fy_labels;
            }

            public void setFy_labels(List<String> fy_labels) {
                this.fy_labels = fy_labels;
            }

            public String getFy_price() {
                return fy_price;
            }

            public void setFy_price(String fy_price) {
                this.fy_price = fy_price;
            }

            public String getFy_price_per() {
                return fy_price_per;
            }

            public void setFy_price_per(String fy_price_per) {
                this.fy_price_per = fy_price_per;
            }

            public String getFy_price_unit() {
                return fy_price_unit;
            }

            public void setFy_price_unit(String fy_price_unit) {
                this.fy_price_unit = fy_price_unit;
            }

            public String getFy_room() {
                return fy_room;
            }

            public void setFy_room(String fy_room) {
                this.fy_room = fy_room;
            }

            public String getFy_state() {
                return fy_state;
            }

            public void setFy_state(String fy_state) {
                this.fy_state = fy_state;
            }

            public String getFy_toward() {
                return fy_toward;
            }

            public void setFy_toward(String fy_toward) {
                this.fy_toward = fy_toward;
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

            public String getUnid() {
                return unid;
            }

            public void setUnid(String unid) {
                this.unid = unid;
            }
        }

        /**
         * Plan record whose amounts, rates and terms are all Strings while ids, types and status
         * values are ints, so an unset amount reads as null but an unset id reads as 0. No field
         * is computed from another here: the rate strings, for example, are each set
         * independently.
         */
        public static class PlanBean {

            private String name;
            private int id;
            private int order_id;
            private int type;
            private String money;
            private String interest_rate;
            private String time_limit;
            private String reimbursement_means;
            private String monthly_payments;
            private String easing_cycle;
            private String profits;
            private int status;
            /**
             * create_time is an int, so it holds at most 2147483647; data_time further down is a
             * separate String that nothing here keeps in step with it.
             */
            private int create_time;
            /**
             * isShow is a String although is_select and is_default are ints, so the three are
             * tested in different ways.
             */
            private String isShow;
            private int is_select;
            private String order_sn;
            private int is_default;
            private String type_name;
            private int type2;
            private String type_name2;
            private String server_money;
            /**
             * all_rate_ym, all_rate_ll and the y, m and d variants below are five independent
             * strings; no getter converts between them.
             */
            private String all_rate_ym;
            private String all_rate_ll;
            private String server_pay_ym;
            private String rate;
            private String rate_node;
            private String prepayment;
            private String prepayment_reason;
            private String all_rate_y;
            private String all_rate_m;
            private String all_rate_d;
            private String title;
            private String interest_rate_ym;
            private String pre_home;
            private String next_home;
            private String time_limit_ymd;
            private String profits_rate;
            private String other_fees;
            private String reimbursement_means_other;
            private String servicing_way;
            private String profits_pay_action;
            private int is_new;
            private String data_time;
            /**
             * fapai uses FaPaiFangAnListBean's FapaiBean and house_detail uses OrderDetailBean's
             * HouseBean; the HouseBean nested in this file is a different type and is not accepted
             * by setHouse_detail.
             */
            private FaPaiFangAnListBean.DataBean.FapaiBean fapai;
            private OrderDetailBean.DataBean.HouseBean house_detail;
            /**
             * source_id and source_plan_id default to 0 when unset, which reads the same as a real
             * 0.
             */
            private int source_id;
            private int source_plan_id;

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

            /**
             * type and type2 are separate ints, each with its own name string, type_name and
             * type_name2; setting a type does not set its name.
             */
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

            /**
             * Returns a String, whereas DataBean.getProfits returns a list; the two share only a
             * name.
             */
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

            /**
             * Returns the stored int unchanged; no time conversion happens here.
             */
            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }
        }
    }
}
