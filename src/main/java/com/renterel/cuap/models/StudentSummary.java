/*
 * Carries six Student fields: both names, the ID, the cell and phone numbers, and the department
 * title. Values come in only through the constructor, since there is no empty one, and setters can
 * replace them afterwards.
 */
package com.renterel.cuap.models;

public class StudentSummary {
    private String nameen;
    private String namebn;
    private String stdid;
    private String cellno;
    private String phoneno;
    private String depttitle;

    /**
     * Parameter order differs from Student's constructor, with nameen before namebn. All
     * parameters are Strings, so a swapped pair compiles unnoticed.
     */
    public StudentSummary(String nameen, String namebn, String stdid, String cellno, String phoneno, String depttitle) {
        this.nameen = nameen;
        this.namebn = namebn;
        this.stdid = stdid;
        this.cellno = cellno;
        this.phoneno = phoneno;
        this.depttitle = depttitle;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getNamebn() {
        return namebn;
    }

    public void setNamebn(String namebn) {
        this.namebn = namebn;
    }

    public String getStdid() {
        return stdid;
    }

    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getCellno() {
        return cellno;
    }

    public void setCellno(String cellno) {
        this.cellno = cellno;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getDepttitle() {
        return depttitle;
    }

    public void setDepttitle(String depttitle) {
        this.depttitle = depttitle;
    }
}
