/*
 * Stand-in for the handset's Wireless Messaging API (JSR 120), which no served package holds:
 * only the members the game calls.
 */
package javax.wireless.messaging;

public interface Message {

    public void setAddress(String address);
}
