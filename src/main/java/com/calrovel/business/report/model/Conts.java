/*
 * Builds every service endpoint by appending a fixed path to one base address.
 */
package com.calrovel.business.report.model;

public class Conts {

    public static class Url {
        // The registry's address; the system property report.service points it elsewhere (e.g. the
        // replacement server on this machine).
        public static final String SERVICE = System.getProperty("report.service", "https://gsxt.cqgs.gov.cn/");
        /**
         * All endpoints are concatenated when Url is first initialised, so report.service must be
         * set before then; later changes have no effect. The paths have no leading slash, so the
         * base must end with one.
         */
        public static final String SAVEUSERMDI = SERVICE + "smart/saveusermdi";
        public static final String GET_LOGIN_INFO = SERVICE + "smart/getloginuserinfo";
        public static final String GET_PUBLIC_ENTERPRISE = SERVICE + "smart/getpublicenterprise";
        public static final String REPORT = SERVICE + "smart/report";
        public static final String SENDSMSG = SERVICE + "smart/sendsmsg";
        public static final String RPSAVE = SERVICE + "smart/rpsave";
        public static final String RPPUBLISH = SERVICE + "smart/rppublish";
        public static final String CHECKUSERESTDATE = SERVICE + "smart/checkUserEstdate";
        public static final String LOGIN = SERVICE + "smart/login";
        public static final String INSERTUSER = SERVICE + "smart/insertuser";
        public static final String GETREGCAPCUR = SERVICE + "smart/getRegcapcur";
    }
}
