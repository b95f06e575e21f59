/*
 * Holds the email, employee id and employee name of the signed-in user as nested inside
 * UserInfoResult, with plain getters and setters and no checks.
 */
package com.dranovan.smartworkspace.protocol;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String email;
    private String employeeId;
    private String employeeName;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }
}
