/*
 * Plain bean of a user's personal and contact details; every setter stores its value as given,
 * with no checks. The int fields salutation, gender and country read 0 on a new profile and hold
 * codes whose meaning is set by the code that fills them, while the String fields and dob stay
 * null until set.
 */
package org.selnoto.tempo.workflow.user;

import java.util.Date;

/**
 * A user's profile.
 */
public class UserProfile {

    private int salutation;

    private String name;

    private int gender;

    /**
     * The Date is stored and returned as the same object, not a copy, so changing it through
     * either side changes the profile.
     */
    private Date dob;

    private String department;

    private String email;

    private String secondaryEmail;

    private String phone;

    private String mobile;

    /**
     * Kept apart from street, city, state and zip, which each have their own field.
     */
    private String address;

    private String street;

    private String city;

    private String state;

    /**
     * An int code, unlike state, which is text; 0 when never set.
     */
    private int country;

    private String zip;

    /**
     * A single free-text field; any list format inside it is up to the callers.
     */
    private String skills;

    public int getSalutation() {
        return salutation;
    }

    public void setSalutation(int salutation) {
        this.salutation = salutation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

}
