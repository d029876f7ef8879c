/*
 * Holds the decoded detail of one order as plain mutable objects, with no logic beyond getters and
 * setters. The outer OrderDetailBean wraps one DataBean, which carries the order's scalar fields,
 * its customers, form sections, plans, profit rows, chat identities and progress steps. Each
 * nested type is just filled and read, so setters can be called in any order and nothing is
 * checked. CustomerBean and BaseIMBean can also be written to and rebuilt from an Android Parcel,
 * in one fixed field order. Asset_information, ProgressBean and ProgressBean2 are inner classes,
 * so each instance needs an enclosing instance.
 */
package com.ralveza.caiwoapp.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Adds only the data payload to whatever BaseBean declares. Any status or message handling belongs
 * to the base type.
 */
public class OrderDetailBean extends BaseBean {

    /**
     * Stays null until setData is called, so callers must null-check before going into the order
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without an OrderDetailBean. A field with no
     * matching value keeps its Java default: 0 for ints and null for Strings, lists and nested
     * beans.
     */
    public static class DataBean {

        /**
         * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int send_plan;
        /**
         * Kept as text, unlike the int is_waste below and the separate String allow_waste. The
         * three are independent fields, and none of them is derived from another here.
         */
        private String waste;
        /**
         * Order and contract numbers and the creation time are opaque strings, and nothing in this
         * class parses or formats them.
         */
        private String order_sn;
        private String contract_sn;
        private String create_datetime;

        /**
         * These single-customer strings are separate from the customer list further down, and
         * nothing keeps the two in step.
         */
        private String customer_name;
        private String customer_familyname;
        private String customer_mobile;

        /**
         * Flag-like values held as int. With no field initializer, each is 0 until set.
         */
        private int is_waste;
        private int is_self;
        private int is_single;

        /**
         * A position string and its unit string are stored apart, so a caller must join them for
         * display.
         */
        private String position;
        private String position_unit;
        private int plan_is_sel;
        /**
         * The overall processing status sits beside the a_, b_, c_ and f_ variants. Each letter
         * also has a matching user id just below.
         */
        private int order_processing_status;
        private int a_order_processing_status;
        private int b_order_processing_status;
        private int c_order_processing_status;
        private int f_order_processing_status;
        /**
         * The user ids for the four lettered roles follow the same a, b, c, f order as the
         * statuses above.
         */
        private int a_user_id;
        private int b_user_id;
        private int c_user_id;
        private int f_user_id;
        /**
         * Plan-related text and flags. plan_send_id is a String while plan_status and plan_is_sel
         * are ints.
         */
        private String plan_reason;
        private int status;
        private String plan_send_id;
        private int plan_status;
        /**
         * The show, copy and paste values are independent ints, and no method here reads or
         * combines them.
         */
        private int show_approve;
        private int is_share;
        /**
         * share_url, share_title and share_desc are read one by one, and nothing here checks that
         * they are all present together.
         */
        private String share_url;
        private int show_contract;
        private int is_contract_sign;
        private int order_copy;
        private int order_paste;
        private int plan_copy;
        private int plan_paste;
        private String share_title;
        private String share_desc;
        /**
         * Both payment values are text, so any sums or comparisons need parsing by the caller.
         */
        private String payment_1;
        private String payment_2;

        /**
         * The refusal reason and refusal note are two separate strings, and either may be null on
         * its own.
         */
        private int business_type;
        private String refused_reason;
        private String refused_note;

        /**
         * This user_id is distinct from create_user_id and from the lettered user ids.
         */
        private int user_id;

        /**
         * Its type is an inner class, so a value can only be built with a DataBean as its
         * enclosing instance.
         */
        private ProgressBean progress;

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

        /**
         * These accessors come before the field they use. Java resolves instance fields regardless
         * of where they are declared, so this order has no effect.
         */
        public String getHouse_file() {
            return house_file;
        }

        public void setHouse_file(String house_file) {
            this.house_file = house_file;
        }

        private String house_file;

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
         * Stored as a String, unlike the int is_waste.
         */
        public void setAllow_waste(String allow_waste) {
            this.allow_waste = allow_waste;
        }

        public String getAllow_waste() {
            return allow_waste;
        }

        private String allow_waste;

        /**
         * profits_show is an int beside the profits list. Nothing here ties whether the list is
         * shown to whether it is empty or null.
         */
        public int getProfits_show() {
            return profits_show;
        }

        /**
         * Returns the stored list itself, so any change a caller makes is seen by every other
         * reader of this bean.
         */
        public List<FenRun> getProfits() {
            return profits;
        }

        public void setProfits_show(int profits_show) {
            this.profits_show = profits_show;
        }

        /**
         * Keeps the caller's list reference as given, so any later change the caller makes to that
         * list shows up through getProfits.
         */
        public void setProfits(List<FenRun> profits) {
            this.profits = profits;
        }

        private int profits_show;
        private List<FenRun> profits;

        public void setCreate_user_id(int create_user_id) {
            this.create_user_id = create_user_id;
        }

        public int getCreate_user_id() {
            return create_user_id;
        }

        /**
         * Declared after its accessors. It is separate from user_id and starts at 0 when unset.
         */
        private int create_user_id;

        /**
         * The order-level status. PlanBean has its own status field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * channel_uid and channel_uid_bak are two independent ints, and no method copies one into
         * the other.
         */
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
         * Plain reads of the four lettered processing statuses. Each one is 0 if never set.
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
         * The argument is an inner-class instance. It may have been built under a different
         * DataBean than this one, and nothing here checks that.
         */
        public void setProgress(ProgressBean progress) {
            this.progress = progress;
        }

        public ProgressBean getProgress() {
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
         * The same rule holds for Asset_information: it is an inner class, but its enclosing
         * instance is not verified.
         */
        public void setAsset_information(Asset_information asset_information) {
            this.asset_information = asset_information;
        }

        public Asset_information getAsset_information() {
            return asset_information;
        }

        private Asset_information asset_information;

        /**
         * Starts at 0 until set, so a zero count and a missing count look the same.
         */
        private int order_comment_count;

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

        /**
         * Key and value rows for display. They are kept in list order, and duplicate keys are
         * allowed.
         */
        private List<BaseInfoBean> base_info;

        /**
         * The customer entries are Parcelable, so single items can be passed in a Bundle or
         * Intent.
         */
        private List<CustomerBean> customer;

        /**
         * Form sections, each holding a list of ValueBean entries.
         */
        private List<ListsBean> lists;

        /**
         * plan holds PlanBean entries. button and plan_button are raw lists of strings, which are
         * neither checked nor deduplicated.
         */
        private List<PlanBean> plan;
        private List<String> button;
        private List<String> plan_button;


        /**
         * The field name mixes cases. The getter and setter follow it exactly, so any rename must
         * change all three together.
         */
        private List<BaseIMBean> im_Identifier;

        /**
         * Returns the live list, not a copy, and returns null if it was never set.
         */
        public List<BaseIMBean> getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(List<BaseIMBean> im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        /**
         * Declared after its accessors, and each value is 0 by default.
         */
        private int channel_uid;
        private int channel_uid_bak;

        /**
         * The text waste value. It is separate from the int is_waste.
         */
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
         * Returns the stored list directly, or null when none was set.
         */
        public List<CustomerBean> getCustomer() {
            return customer;
        }

        /**
         * Stores the given list as is. A later change to that list by the caller is seen through
         * this bean.
         */
        public void setCustomer(List<CustomerBean> customer) {
            this.customer = customer;
        }

        /**
         * Returns the live base_info list, or null when none was set.
         */
        public List<BaseInfoBean> getBase_info() {
            return base_info;
        }

        public void setBase_info(List<BaseInfoBean> base_info) {
            this.base_info = base_info;
        }

        /**
         * Returns the live lists reference, or null when none was set.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * The plan list is returned as is, and each PlanBean in it is mutable.
         */
        public List<PlanBean> getPlan() {
            return plan;
        }

        public void setPlan(List<PlanBean> plan) {
            this.plan = plan;
        }

        /**
         * Returns the stored button strings in their original order, or null if none were set.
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

        /**
         * An int, so 0 stands both for the default and for an explicit zero.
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

        public String getContract_sn() {
            return contract_sn;
        }

        public void setContract_sn(String contract_sn) {
            this.contract_sn = contract_sn;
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
         * Implements Parcelable by hand. writeToParcel and the Parcel constructor must handle the
         * same fields in the same order, and any field added to one must be added to the other at
         * the same position.
         */
        public static class CustomerBean implements Parcelable {

            /**
             * The parcel order is user_id, header_img, customer_name, credibility, title, role.
             */
            private int user_id;
            private String header_img;
            private String customer_name;
            private String credibility;
            private String title;
            private String role;
            /**
             * This field is held alongside the others and has its own getter and setter.
             */
            private int is_pay_member;

            public int getIs_pay_member() {
                return is_pay_member;
            }

            public void setIs_pay_member(int is_pay_member) {
                this.is_pay_member = is_pay_member;
            }

            /**
             * The only constructor declared here takes a Parcel, so Java adds no no-argument
             * constructor. It reads one int followed by five strings, matching the write order
             * exactly. For example, a parcel written with user_id 7 and role "x" is read back with
             * 7 first and "x" last.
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
             * Android finds this by its exact name CREATOR when it rebuilds objects from a parcel.
             * It must stay public static final.
             */
            public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
                @Override
                public CustomerBean createFromParcel(Parcel in) {
                    return new CustomerBean(in);
                }

                @Override
                public CustomerBean[] newArray(int size) {
                    // Returns an array of the requested size filled with nulls, which the
                    // framework then fills with entries.
                    return new CustomerBean[size];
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
             * Writes the int first and then the strings in the constructor's read order.
             * writeString accepts null, and the matching readString returns null.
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

            /**
             * Zero means the parcel holds no special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Parcelable, like CustomerBean. It holds four strings in the order title, Identifier,
         * username, headerimg.
         */
        public static class BaseIMBean implements Parcelable {
            private String title;
            /**
             * The field name starts with a capital letter. Only the accessors use it, and they use
             * the same spelling.
             */
            private String Identifier;
            private String username;
            private String headerimg;

            /**
             * Reads the strings in exactly the order writeToParcel writes them. Changing either
             * side alone would put values in the wrong fields.
             */
            protected BaseIMBean(Parcel in) {
                title = in.readString();
                Identifier = in.readString();
                username = in.readString();
                headerimg = in.readString();
            }

            public static final Creator<BaseIMBean> CREATOR = new Creator<BaseIMBean>() {
                @Override
                public BaseIMBean createFromParcel(Parcel in) {
                    return new BaseIMBean(in);
                }

                @Override
                public BaseIMBean[] newArray(int size) {
                    return new BaseIMBean[size];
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
             * The parameter name differs in case from the field, which is why the assignment needs
             * no this. prefix.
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
            public int describeContents() {
                return 0;
            }

            /**
             * Any new field must be added here and in the Parcel constructor at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(Identifier);
                dest.writeString(username);
                dest.writeString(headerimg);
            }
        }

        /**
         * A key and value pair of strings. Both are null until set, and nothing here requires
         * them.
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
         * A form section with a title key, a field_id and a list of ValueBean rows. The value here
         * is a list, unlike the single string in BaseInfoBean.
         */
        public static class ListsBean {

            private String key;
            private List<ValueBean> value;
            private String field_id;

            /**
             * Stored as text rather than a boolean, so callers compare the string themselves.
             */
            private String required;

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

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            /**
             * One entry in a section. It holds both key/value and field_name/field_value string
             * pairs, and each of them may be null.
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
         * A key and value pair of strings used as rows of DataBean.profits. It has the same shape
         * as BaseInfoBean but is a separate type.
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
         * Non-static inner class, so each instance holds a reference to its DataBean. Outside
         * DataBean it can only be created with an expression such as dataBean.new
         * Asset_information().
         */
        public class Asset_information {
            private String key;
            private String field_id;

            /**
             * This house_file is separate from DataBean's own house_file field, and neither one is
             * copied into the other.
             */
            private String house_file;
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

            /**
             * Nests ListsBean sections, each of which holds ValueBean entries. That gives three
             * levels from asset to value.
             */
            private List<ListsBean> value;

            public String getKey() {
                return key;
            }

            public List<ListsBean> getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(List<ListsBean> value) {
                this.value = value;
            }
        }

        /**
         * Inner class holding two steps, past and future. Either may be null.
         */
        public class ProgressBean {

            private ProgressBean2 past;

            private ProgressBean2 future;

            public ProgressBean2 getPast() {
                return past;
            }

            public ProgressBean2 getFuture() {
                return future;
            }

            public void setPast(ProgressBean2 past) {
                this.past = past;
            }

            public void setFuture(ProgressBean2 future) {
                this.future = future;
            }

            /**
             * Inner to ProgressBean, so creating one needs a ProgressBean instance, which in turn
             * needs a DataBean.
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
         * Static nested, so it can be built on its own. Every money, rate and period value is kept
         * as text, and nothing here parses or checks it.
         */
        public static class PlanBean {
            private int id;
            private int order_id;
            private String order_sn;
            private int type;
            private String money;
            private String interest_rate;
            private String prepayment;
            private String prepayment_reason;
            private String type_name;

            /**
             * An int with a default of 0, separate from is_select and isShow.
             */
            public int getIs_default() {
                return is_default;
            }

            public void setIs_default(int is_default) {
                this.is_default = is_default;
            }

            private int is_default;
            private String name;
            /**
             * isShow is a String while is_select is an int, so the two are compared in different
             * ways.
             */
            private String isShow;
            private int is_select;
            /**
             * An int, unlike DataBean's String create_datetime.
             */
            private int create_time;

            /**
             * type2 and type_name2 form a second pair beside type and type_name. Nothing keeps
             * either pair consistent.
             */
            private int type2;
            private String type_name2;

            public String getProfits_pay_action() {
                return profits_pay_action;
            }

            public void setProfits_pay_action(String profits_pay_action) {
                this.profits_pay_action = profits_pay_action;
            }

            private String profits_pay_action;

            public void setServicing_way(String servicing_way) {
                this.servicing_way = servicing_way;
            }

            public String getServicing_way() {
                return servicing_way;
            }

            /**
             * These return the yearly, monthly and daily totals exactly as stored, and none of
             * them is computed from the others.
             */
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

            /**
             * source_plan_id and source_id are separate ints, and both are 0 when unset.
             */
            private int source_plan_id;

            public int getSource_id() {
                return source_id;
            }

            public void setSource_id(int source_id) {
                this.source_id = source_id;
            }

            private int source_id;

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

            /**
             * house_detail and fapai are nested objects that stay null until their setters run.
             */
            private HouseBean house_detail;
            private String data_time;
            private int is_new;
            private FaPaiFangAnListBean.DataBean.FapaiBean fapai;
            /**
             * Here profits is a single String, while DataBean.profits is a list of FenRun rows.
             */
            private String profits;
            private String profits_rate;
            private String title;
            /**
             * The _ym, _ll and _ymd fields are separate strings, and none is derived from
             * interest_rate, all_rate_* or time_limit.
             */
            private String interest_rate_ym;
            private String all_rate_ym;
            private String all_rate_ll;
            private String other_fees;
            private String server_money;
            private String reimbursement_means;
            private String reimbursement_means_other;
            private String time_limit_ymd;

            private String servicing_way;

            private String monthly_payments;//月供
            private String easing_cycle;

            private String rate;//日息,月费率
            private String server_pay_ym;//服务费月付

            private String all_rate_y;//总利息 年
            private String all_rate_m;//总利息 月
            private String all_rate_d;//总利息 日

            /**
             * pre_home and next_home are plain strings, each read and set on its own.
             */
            public String getPre_home() {
                return pre_home;
            }

            public String getNext_home() {
                return next_home;
            }

            public void setPre_home(String pre_home) {
                this.pre_home = pre_home;
            }

            public void setNext_home(String next_home) {
                this.next_home = next_home;
            }

            private String pre_home;
            private String next_home;

            public String getTime_limit_ymd() {
                return time_limit_ymd;
            }

            public void setTime_limit_ymd(String time_limit_ymd) {
                this.time_limit_ymd = time_limit_ymd;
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

            /**
             * Declared between accessors, with both its getter and its setter below.
             */
            private String rate_node;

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

            /**
             * Separate from time_limit_ymd, so both may be set with different values.
             */
            private String time_limit;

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

            /**
             * The plan's own status, separate from DataBean.status.
             */
            private int status;

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setHouse_detail(HouseBean house_detail) {
                this.house_detail = house_detail;
            }

            public HouseBean getHouse_detail() {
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

            /**
             * Stores the reference as given.
             */
            public void setFapai(FaPaiFangAnListBean.DataBean.FapaiBean fapai) {
                this.fapai = fapai;
            }

            public FaPaiFangAnListBean.DataBean.FapaiBean getFapai() {
                return fapai;
            }
        }

        /**
         * Static nested, and every listing field is text except cat1 and cat2.
         */
        public static class HouseBean {
            private String unid;
            private String fy_state;
            private String fy_hall;
            private String fy_house_type;

            private String fy_img;
            private String fy_district;
            private String fy_areaname;
            private String fy_area;
            private String fy_room;
            private String fy_toward;
            private String fy_price;
            private String fy_price_per;
            /**
             * The coordinates are strings, so map use needs parsing, and null or malformed text is
             * not caught here.
             */
            private String lat;
            private String lng;
            private String fy_price_unit;
            /**
             * cat2 and cat1 are ints that start at 0 until set.
             */
            private int cat2;
            private int cat1;
            private String fy_label; //标签
            /**
             * fy_labels is a list kept apart from the single fy_label string, and nothing splits
             * one into the other.
             */
            private List<String> fy_labels;

            /**
             * Returns the stored list itself, or null when it was never set.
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

            /**
             * Returns the single label string as stored, independent of fy_labels.
             */
            public String getFy_label() {
                return fy_label;
            }
        }
    }
}
