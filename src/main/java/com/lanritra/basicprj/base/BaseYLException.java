/*
 * Checked exception whose only stored detail is the message given to either constructor.
 */
package com.lanritra.basicprj.base;

/**
 * YL错误类
 */
public class BaseYLException extends Exception {

    public BaseYLException(String msg) {
        super(msg);
    }

    public BaseYLException(int code, String msg) {
        super(msg);
    }

}
