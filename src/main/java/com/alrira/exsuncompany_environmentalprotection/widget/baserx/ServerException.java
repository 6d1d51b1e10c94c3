/*
 * Checked exception that carries the message of an error returned by a server interface.
 */
package com.alrira.exsuncompany_environmentalprotection.widget.baserx;

/**
 * <p>描述：当接口类返回报错时抛这个异常</p>
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
