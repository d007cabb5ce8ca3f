// Stand-in for the QuickBlox SDK (not served): a user account. Two users are equal when their
// ids are.
package com.quickblox.users.model;

import java.util.Date;

public class QBUser {
    private Integer id;
    private String login;
    private String password;
    private String fullName;
    private String externalId;
    private String customData;
    private Date lastRequestAt;

    public QBUser() {
    }

    public QBUser(QBUser other) {
        id = other.id;
        login = other.login;
        password = other.password;
        fullName = other.fullName;
        externalId = other.externalId;
        customData = other.customData;
        lastRequestAt = other.lastRequestAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public Date getLastRequestAt() {
        return lastRequestAt;
    }

    public void setLastRequestAt(Date lastRequestAt) {
        this.lastRequestAt = lastRequestAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QBUser) || id == null) return false;
        return id.equals(((QBUser) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id;
    }

    @Override
    public String toString() {
        return "QBUser{id=" + id + ", login=" + login + ", fullName=" + fullName + ", externalId=" + externalId + "}";
    }
}
