/*
 * Two nested reply shapes with private fields and getters only, so values are set by the parser
 * rather than by code. AdConfigBean keeps its payload untyped. PushConfigBean wraps a flag one
 * level down in Data.
 */
package com.pd.metronome.model.bean;

/**
 * 功能描述：服务端配置，由 Gson 解析
 */
public class ConfigBean {

    public static class AdConfigBean {
        private int code;
        /**
         * Declared as Object, so its runtime type is whatever the parser builds for that JSON
         * value.
         */
        private Object data;

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }
    }

    public static class PushConfigBean {
        private int status;
        private Data data;

        public int getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private int flag;

            public int getFlag() {
                return flag;
            }
        }
    }
}
