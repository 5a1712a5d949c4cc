/*
 * Stand-in for the operator's premium SMS gateway, the billing behind the game's purchases.
 * MicroEmulator opens "sms://" addresses through this class. It answers unpaid: every send fails,
 * unless a test's own call to accept(true) makes it take the messages; then it keeps the number
 * and the text of the last one sent.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

    private static boolean paid;

    /** Number and text of the last message the gateway took */
    public static String sentNumber, sentText;

    /** For tests only: makes the gateway take (true) or refuse (false) what is sent */
    public static void accept(boolean accepting) {
        paid = accepting;
        sentNumber = sentText = null;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new MessageConnection() {

            public Message newMessage(String type) {
                return new Text();
            }

            public void send(Message msg) throws IOException {
                if (!paid) {
                    throw new IOException("not paid");
                }
                sentNumber = ((Text) msg).address.substring("sms://".length());
                sentText = ((Text) msg).text;
            }

            public void close() {
            }
        };
    }

    private static class Text implements TextMessage {
        String address, text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
