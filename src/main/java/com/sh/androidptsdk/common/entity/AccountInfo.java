/*
 * Holds the account server's reply as Gson decodes it: a result code, a message and the account
 * data. In the request flow code 1 means success, and for any other code the msg is shown to the
 * player.
 */
package com.sh.androidptsdk.common.entity;

public class AccountInfo {

    private int code;

    private String msg;

    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The account part of a reply; the SDK also builds one locally for the last saved account and
     * its stored password.
     */
    public static class DataBean {

        private String account;

        private String password;

        private String is_email;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIs_email() {
            return is_email;
        }
    }
}
