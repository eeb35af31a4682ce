/*
 * Holds a name and a message string, both set in the constructor and only read back afterwards.
 */
package cn.callalin.android.core.protocol.request;

public class ProtocolPair {
    private String message = "";
    private String name;

    public ProtocolPair(String name, String json) {
        this.name = name;
        this.message = json;
    }

    public String getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }
}
