/*
 * Carries one visitor's detail as two nested groups under data. The identity group holds name,
 * idcard and mobile, and the profession group holds industry, professional and business_types, the
 * same three names AuditingMessageBean puts on each list entry. All fields are read-only strings.
 */
package com.ralveza.caiwoapp.app.bean;

/**
 * Reply of member/tourists_detail: a visitor's identity and profession.
 */
public class AuditingMessageDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reach each group through getData() first. A group the reply leaves out is never set, so
         * its getter returns null; check each level before reading a field.
         */
        private IdentityInformationBean identity_information;
        private ProfessionalInformationBean professional_information;

        public IdentityInformationBean getIdentity_information() {
            return identity_information;
        }

        public ProfessionalInformationBean getProfessional_information() {
            return professional_information;
        }

        public static class IdentityInformationBean {
            private String name;
            private String idcard;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class ProfessionalInformationBean {
            private String industry;
            private String professional;
            private String business_types;

            public String getIndustry() {
                return industry;
            }

            public String getProfessional() {
                return professional;
            }

            public String getBusiness_types() {
                return business_types;
            }
        }
    }
}
