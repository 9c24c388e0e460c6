package com.renterel.cuap.models;

import java.io.Serializable;

/**
 * The photo and signature of a student.
 */
public class Recognition implements Serializable {
    private String photo, signature;

    public Recognition() {
    }

    public Recognition(String photo, String signature) {
        this.photo = photo;
        this.signature = signature;
    }
}
