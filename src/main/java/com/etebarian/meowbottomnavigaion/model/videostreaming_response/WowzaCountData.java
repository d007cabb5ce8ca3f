/*
 * Gson fills this class from a JSON response describing one application instance: names, uptime,
 * byte totals and rates, and connection counts. The connectionCount key holds a nested object that
 * Gson parses into a ConnectionCount, and every other field is a String or a boxed number. The
 * accessors do no validation, so any key the response omits stays null.
 */
package com.etebarian.meowbottomnavigaion.model.videostreaming_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WowzaCountData {

    @SerializedName("serverName")
    @Expose
    private String serverName;
    @SerializedName("applicationInstance")
    @Expose
    private String applicationInstance;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("uptime")
    @Expose
    private Integer uptime;
    /**
     * The running byte totals are Long because they can pass the Integer limit of 2,147,483,647; a
     * total of 3,000,000,000 parses here but would fail as an Integer.
     */
    @SerializedName("bytesIn")
    @Expose
    private Long bytesIn;
    @SerializedName("bytesOut")
    @Expose
    private Long bytesOut;
    /**
     * The rates stay Integer, so a rate above 2,147,483,647 would fail to parse into this field.
     */
    @SerializedName("bytesInRate")
    @Expose
    private Integer bytesInRate;
    @SerializedName("bytesOutRate")
    @Expose
    private Integer bytesOutRate;
    @SerializedName("totalConnections")
    @Expose
    private Integer totalConnections;
    @SerializedName("connectionCount")
    @Expose
    private ConnectionCount connectionCount;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getApplicationInstance() {
        return applicationInstance;
    }

    public void setApplicationInstance(String applicationInstance) {
        this.applicationInstance = applicationInstance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUptime() {
        return uptime;
    }

    public void setUptime(Integer uptime) {
        this.uptime = uptime;
    }

    public Long getBytesIn() {
        return bytesIn;
    }

    public void setBytesIn(Long bytesIn) {
        this.bytesIn = bytesIn;
    }

    public Long getBytesOut() {
        return bytesOut;
    }

    public void setBytesOut(Long bytesOut) {
        this.bytesOut = bytesOut;
    }

    public Integer getBytesInRate() {
        return bytesInRate;
    }

    public void setBytesInRate(Integer bytesInRate) {
        this.bytesInRate = bytesInRate;
    }

    public Integer getBytesOutRate() {
        return bytesOutRate;
    }

    public void setBytesOutRate(Integer bytesOutRate) {
        this.bytesOutRate = bytesOutRate;
    }

    public Integer getTotalConnections() {
        return totalConnections;
    }

    public void setTotalConnections(Integer totalConnections) {
        this.totalConnections = totalConnections;
    }

    public ConnectionCount getConnectionCount() {
        return connectionCount;
    }

    public void setConnectionCount(ConnectionCount connectionCount) {
        this.connectionCount = connectionCount;
    }
}
// Response class
