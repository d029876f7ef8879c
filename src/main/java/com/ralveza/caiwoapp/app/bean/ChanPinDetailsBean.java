/*
 * Holds one product's detail response as plain data. ChanPinDetailsBean extends BaseBean and
 * carries a single nested DataBean with the product's terms, borrower and property requirements,
 * fees, owner and source details, sharing text and status flags. Each accessor only stores or
 * returns its field. There is no validation, conversion or cross-field check, so nothing here
 * enforces that a minimum is below its maximum or that a flag is 0 or 1. No call order is
 * required: an unset object field reads as null and an unset int as 0, per Java defaults, and
 * field names mirror the snake_case keys in the sample block inside DataBean.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * 产品详情
 */

public class ChanPinDetailsBean extends BaseBean{

    /**
     * The whole payload lives in this one object, and it stays null until setData runs, so a chain
     * such as getData().getName() needs a null check on getData() first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat record of one product. Every field is private with a paired getter and setter except
     * all_rate_content, which is also public. Amounts, rates and ranges are kept as text, so any
     * numeric comparison has to parse them first.
     */
    public static class DataBean {
        /**
         * id : 22
         * name : 老龄贷
         * product_typename : 企业贷
         * money_min : 3天
         * money_max : 123123
         * time_limit : 12个月
         * reimbursement : 等额本息
         * interest_rate : 123
         * prepayment : 3天
         * nationality : 自愿
         * age : 自愿
         * access : 自愿
         * credit_reporting : 优良
         * litigation : 季折息
         * forbid_industry : 所有
         * forbid_hukou : 所有
         * house_nature : 所有
         * house_district : 惠州市-惠城区
         * house_area : 自愿-计入月供
         * house_age : 15
         * house_mortgage : 50%
         * house_affordable : 自愿
         * house_forbid_conditions : 所有
         * description : sdfsdfsdf
         * advantage : sdfsdfsdfsdf
         * imgs : ["112","sdfsfsd"]
         * usage_scenarios : sdf
         * other_fees: 123
         * service_money: 12
         * create_time : 1566780733
         * update_time : 1566792575
         * status : 1
         */

        private String name;                //产品名称
        private String product_typename;    //产品类型
        /**
         * money_min and money_max are Strings, not numbers. The sample above shows money_min as
         * "3天" and money_max as "123123", so a value may carry words or units and cannot be
         * assumed to parse as an integer.
         */
        private String money_min;           //最低金额
        private String money_max;           //最高金额
        private String time_limit;          //期限
        private String reimbursement;       //代款方式
        /**
         * The rate is text, "123" in the sample, and its qualifier is kept apart in
         * interest_rate_type. Nothing here links the two, so setting one leaves the other
         * unchanged.
         */
        private String interest_rate;       //利率
        private String interest_rate_type;  //利率类型
        private String prepayment;          //提前还款
        /**
         * The borrower age bounds are ints, so a missing value reads as 0 and cannot be told apart
         * from an explicit zero. The age_min and age_max Strings further down and the free-text
         * age field are separate representations; none is derived from another.
         */
        private int mortgagor_min_age;       //借款人最小年龄
        private int mortgagor_max_age;       //借款人最大年龄
        private String litigation;          //诉讼记录
        private String nationality;         //国籍
        private String age;                 //年龄
        private String access;              //准入城市
        private String credit_reporting;    //征信点
        private String forbid_industry;     //禁入行业
        private String forbid_hukou;        //禁入户口
        private String house_nature;        //房屋性质
        private String house_district;      //房屋地区
        private String house_area;          //房屋面积
        /**
         * house_age is an int, 15 in the sample, while house_min_age and house_max_age just below
         * are Strings. The range pair is not computed from house_age or the other way round.
         */
        private int house_age;              //房屋房龄
        private String house_min_age;           //最小房龄
        private String house_max_age;           //最大房龄
        /**
         * The percent sign is part of the stored text, for example "50%" in the sample, so
         * arithmetic on this value must strip the sign before parsing.
         */
        private String house_mortgage;      //按揭成数
        private String house_affordable;    //房屋性质-能否负担房租
        private String house_forbid_conditions;     //房屋性质-房屋性质及特别说明
        private String description;                 //产品描述
        private String advantage;           //产品优势
        private String imgs;                //产品相关图片
        private String usage_scenarios;     //适用场景
        /**
         * create_time and update_time are ints, so they hold values only up to 2147483647. The
         * sample value 1566780733 fits under that limit.
         */
        private int create_time;            //添加时间
        private int update_time;            //更新时间
        /**
         * status is an int, 1 in the sample, and this class defines no named constants for its
         * possible values.
         */
        private int status;                 //状态
        /**
         * other_fees, service_money and the service_max_money, service_min_money and
         * service_money_rate fields below are all independent Strings. No relation between a fixed
         * fee, a range and a rate is enforced, so any combination of them may be set or null.
         */
        private String other_fees;          //其他费用
        private String service_money;       //服务费
        /**
         * id, user_id and identity_id are ints that default to 0 when never set. The list row in
         * ChanPinListBean holds id as a String, so passing an id from a list row into this class
         * needs a conversion.
         */
        private int id;
        private int user_id;
        private int identity_id;
        /**
         * is_collection, is_published and is_yx are int flags, while is_justice is a String. Flags
         * of the two kinds are compared differently: ints with ==, and is_justice with string
         * equality.
         */
        private int is_collection;          //是否收藏， 0：未收藏， 1：已收藏
        private String headerimg;        //头像
        private String user_name;        //姓名
        /**
         * source_id is a String even though user_id above is an int. The source_ fields and the
         * user_name and headerimg fields are stored separately and never copied into each other.
         */
        private String source_id;        //来源人ID
        private String source_headerimg;        //来源人
        private String source_user_name;        //来源人
        private String im_Identifier;
        private int is_published;  //是否发布
        /**
         * share_title, share_desc and share_url have no defaults here. Each stays null until its
         * own setter runs, independent of the others.
         */
        private String share_desc;
        private String share_title;
        private String is_justice;
        private String justice_intro;
        private int is_yx;
        private String planning_purposes;
        /**
         * The field, getBreach_moeny and setBreach_moeny all use this exact spelling, so any
         * caller must use the same name.
         */
        private String breach_moeny;//退保违约金
        private String price;
        private String mobile;

        private String service_max_money;   //服务费最大金额
        private String service_min_money;   //服务费最小金额
        private String service_money_rate;  //服务费费率

        /**
         * house_min_area and house_max_area give the area range as text next to the free-text
         * house_area, and none of the three is computed from another.
         */
        private String house_min_area;  //房屋面积范围
        private String house_max_area;  //房屋面积范围

        private String product_flow;    //产品流程

        private String age_min; //年龄最小
        private String age_max; //年龄最大

        private String share_url;   //分享URL

        /**
         * rate_node, server_pay_ym, all_rate_ll and reimbursement_other are plain text whose
         * format is not checked anywhere in this class.
         */
        private String rate_node;  //费率节点

        private String server_pay_ym;  //保险费要求
        private String all_rate_ll;  //综合利率
        /**
         * Unlike every other field in DataBean this one is public, so it can be read or assigned
         * directly as well as through getAll_rate_content and setAll_rate_content.
         */
        public String all_rate_content;  //综合利率内容
        private String reimbursement_other;  //代款方式其他备注

        /**
         * The accessors below are not in field declaration order, and a getter and its setter are
         * sometimes far apart. Each one only returns or assigns its own field.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIm_Identifier() {
            return im_Identifier;
        }

        public void setIm_Identifier(String im_Identifier) {
            this.im_Identifier = im_Identifier;
        }

        public int getIs_yx() {
            return is_yx;
        }

        public void setIs_yx(int is_yx) {
            this.is_yx = is_yx;
        }

        public String getPlanning_purposes() {
            return planning_purposes;
        }

        public void setPlanning_purposes(String planning_purposes) {
            this.planning_purposes = planning_purposes;
        }

        public String getIs_justice() {
            return is_justice;
        }

        public void setIs_justice(String is_justice) {
            this.is_justice = is_justice;
        }

        public String getJustice_intro() {
            return justice_intro;
        }

        public void setJustice_intro(String justice_intro) {
            this.justice_intro = justice_intro;
        }

        public int getMortgagor_min_age() {
            return mortgagor_min_age;
        }

        public void setMortgagor_min_age(int mortgagor_min_age) {
            this.mortgagor_min_age = mortgagor_min_age;
        }

        public int getMortgagor_max_age() {
            return mortgagor_max_age;
        }

        public void setMortgagor_max_age(int mortgagor_max_age) {
            this.mortgagor_max_age = mortgagor_max_age;
        }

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

        public int getIs_published() {
            return is_published;
        }

        public void setIs_published(int is_published) {
            this.is_published = is_published;
        }

        public String getSource_user_name() {
            return source_user_name;
        }

        public void setSource_user_name(String source_user_name) {
            this.source_user_name = source_user_name;
        }

        public String getSource_headerimg() {
            return source_headerimg;
        }

        public void setSource_headerimg(String source_headerimg) {
            this.source_headerimg = source_headerimg;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setRate_node(String rate_node) {
            this.rate_node = rate_node;
        }

        public String getRate_node() {
            return rate_node;
        }

        public void setServer_pay_ym(String server_pay_ym) {
            this.server_pay_ym = server_pay_ym;
        }

        public String getServer_pay_ym() {
            return server_pay_ym;
        }

        /**
         * Its setter, setAll_rate_ll, sits after the all_rate_content pair rather than next to
         * this getter.
         */
        public String getAll_rate_ll() {
            return all_rate_ll;
        }

        public void setAll_rate_content(String all_rate_content) {
            this.all_rate_content = all_rate_content;
        }

        public String getAll_rate_content() {
            return all_rate_content;
        }

        public void setAll_rate_ll(String all_rate_ll) {
            this.all_rate_ll = all_rate_ll;
        }

        public String getReimbursement_other() {
            return reimbursement_other;
        }

        public void setReimbursement_other(String reimbursement_other) {
            this.reimbursement_other = reimbursement_other;
        }

        public void setAge_min(String age_min) {
            this.age_min = age_min;
        }

        public void setAge_max(String age_max) {
            this.age_max = age_max;
        }

        public String getAge_min() {
            return age_min;
        }

        public String getAge_max() {
            return age_max;
        }

        public void setProduct_flow(String product_flow) {
            this.product_flow = product_flow;
        }

        public String getProduct_flow() {
            return product_flow;
        }

        public String getService_min_money() {
            return service_min_money;
        }

        public String getService_max_money() {
            return service_max_money;
        }

        public String getService_money_rate() {
            return service_money_rate;
        }

        public String getHouse_min_area() {
            return house_min_area;
        }

        public String getHouse_max_area() {
            return house_max_area;
        }

        public String getHouse_min_age() {
            return house_min_age;
        }

        public String getHouse_max_age() {
            return house_max_age;
        }

        public void setService_min_money(String service_min_money) {
            this.service_min_money = service_min_money;
        }

        public void setService_max_money(String service_max_money) {
            this.service_max_money = service_max_money;
        }

        public void setService_money_rate(String service_money_rate) {
            this.service_money_rate = service_money_rate;
        }

        public void setHouse_min_area(String house_min_area) {
            this.house_min_area = house_min_area;
        }

        public void setHouse_max_area(String house_max_area) {
            this.house_max_area = house_max_area;
        }

        public void setHouse_min_age(String house_min_age) {
            this.house_min_age = house_min_age;
        }

        public void setHouse_max_age(String house_max_age) {
            this.house_max_age = house_max_age;
        }

        public void setBreach_moeny(String breach_moeny) {
            this.breach_moeny = breach_moeny;
        }

        public String getBreach_moeny() {
            return breach_moeny;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getIdentity_id() {
            return identity_id;
        }

        public void setIdentity_id(int identity_id) {
            this.identity_id = identity_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProduct_typename() {
            return product_typename;
        }

        public void setProduct_typename(String product_typename) {
            this.product_typename = product_typename;
        }

        public String getMoney_min() {
            return money_min;
        }

        public void setMoney_min(String money_min) {
            this.money_min = money_min;
        }

        public String getMoney_max() {
            return money_max;
        }

        public void setMoney_max(String money_max) {
            this.money_max = money_max;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getReimbursement() {
            return reimbursement;
        }

        public void setReimbursement(String reimbursement) {
            this.reimbursement = reimbursement;
        }

        public String getInterest_rate() {
            return interest_rate;
        }

        public void setInterest_rate(String interest_rate) {
            this.interest_rate = interest_rate;
        }

        public String getInterest_rate_type() {
            return interest_rate_type;
        }

        public void setInterest_rate_type(String interest_rate_type) {
            this.interest_rate_type = interest_rate_type;
        }

        public String getPrepayment() {
            return prepayment;
        }

        public void setPrepayment(String prepayment) {
            this.prepayment = prepayment;
        }

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

        public String getOther_fees() {
            return other_fees;
        }

        public void setOther_fees(String other_fees) {
            this.other_fees = other_fees;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAccess() {
            return access;
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public String getCredit_reporting() {
            return credit_reporting;
        }

        public void setCredit_reporting(String credit_reporting) {
            this.credit_reporting = credit_reporting;
        }

        public String getLitigation() {
            return litigation;
        }

        public void setLitigation(String litigation) {
            this.litigation = litigation;
        }

        public String getForbid_industry() {
            return forbid_industry;
        }

        public void setForbid_industry(String forbid_industry) {
            this.forbid_industry = forbid_industry;
        }

        public String getForbid_hukou() {
            return forbid_hukou;
        }

        public void setForbid_hukou(String forbid_hukou) {
            this.forbid_hukou = forbid_hukou;
        }

        public String getHouse_nature() {
            return house_nature;
        }

        public void setHouse_nature(String house_nature) {
            this.house_nature = house_nature;
        }

        public String getHouse_district() {
            return house_district;
        }

        public void setHouse_district(String house_district) {
            this.house_district = house_district;
        }

        public String getHouse_area() {
            return house_area;
        }

        public void setHouse_area(String house_area) {
            this.house_area = house_area;
        }

        /**
         * Returns 0, not null, when house_age was never set, because the field is a primitive int.
         */
        public int getHouse_age() {
            return house_age;
        }

        public void setHouse_age(int house_age) {
            this.house_age = house_age;
        }

        public String getHouse_mortgage() {
            return house_mortgage;
        }

        public void setHouse_mortgage(String house_mortgage) {
            this.house_mortgage = house_mortgage;
        }

        public String getHouse_affordable() {
            return house_affordable;
        }

        public void setHouse_affordable(String house_affordable) {
            this.house_affordable = house_affordable;
        }

        public String getHouse_forbid_conditions() {
            return house_forbid_conditions;
        }

        public void setHouse_forbid_conditions(String house_forbid_conditions) {
            this.house_forbid_conditions = house_forbid_conditions;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAdvantage() {
            return advantage;
        }

        public void setAdvantage(String advantage) {
            this.advantage = advantage;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUsage_scenarios() {
            return usage_scenarios;
        }

        public void setUsage_scenarios(String usage_scenarios) {
            this.usage_scenarios = usage_scenarios;
        }

        /**
         * create_time and update_time are returned as stored. Any conversion to a date is left to
         * the caller.
         */
        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        /**
         * Returns 0 when status was never set, which cannot be told apart from a real status of 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
