// Stand-in for the Firebase Realtime Database SDK's @Exclude: the member is left out when an
// object is written or read (FirebaseDatabase's Jackson mapper honours it).
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
