package com.renterel.cuap.models;

import java.io.Serializable;

/**
 * One local guardian of a student, with the guardian's own phone numbers and address.
 */
public class Guardian implements Serializable {
    private String gno, gname, relationship, phoneno, cellno, street, po, ps, postcode, city;

    public Guardian(String gno, String gname, String relationship, String phoneno, String cellno, String street, String po, String ps, String postcode, String city) {
        this.gno = gno;
        this.gname = gname;
        this.relationship = relationship;
        this.phoneno = phoneno;
        this.cellno = cellno;
        this.street = street;
        this.po = po;
        this.ps = ps;
        this.postcode = postcode;
        this.city = city;
    }
}
