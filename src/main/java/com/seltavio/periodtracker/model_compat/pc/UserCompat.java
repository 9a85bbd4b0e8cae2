/*
 * Extends User with an age that is stored and returned as given, zero until set.
 */
package com.seltavio.periodtracker.model_compat.pc;

import com.seltavio.periodtracker.model.pc.User;

public class UserCompat extends User {

    private int age;

    public UserCompat() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

}
