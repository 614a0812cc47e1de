/*
 * Holds one message-history entry: the message type, the send date-time and the recipient, all as
 * strings. These match the three columns that DBController writes to its history table.
 */
package com.mirevio.Model;

public class HistoryModel {
    private String msg_type,send_date_time,to;

    /**
     * Leaves all three fields null, to be filled in later through the setters.
     */
    public HistoryModel( ) {

    }
    public HistoryModel(String msg_type, String send_date_time, String to) {
        this.msg_type = msg_type;
        this.send_date_time = send_date_time;
        this.to = to;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getSend_date_time() {
        return send_date_time;
    }

    public void setSend_date_time(String send_date_time) {
        this.send_date_time = send_date_time;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
