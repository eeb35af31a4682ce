/*
 * Stand-in for org.apache.http.HttpException of Apache HttpCore 4 (Android's legacy org.apache.http,
 * not in android-all here): the checked exception for an HTTP protocol violation.
 */
package org.apache.http;

public class HttpException extends Exception {

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
