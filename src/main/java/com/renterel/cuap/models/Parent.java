/*
 * Serializable holder for a student's father and mother details plus parental income, all as
 * strings. The decoder fills it positionally from the first parents entry or with twelve "N/A"
 * placeholders. getParentsInfo turns the fields into one display block with HTML line breaks.
 */
package com.renterel.cuap.models;

import com.renterel.cuap.formatter.Htmlify;

import java.io.Serializable;

public class Parent implements Serializable {
    /**
     * f-prefixed fields belong to the father and m-prefixed ones to the mother, as the labels in
     * getParentsInfo show; faff and maff hold affiliations. pincometext is stored but not part of
     * getParentsInfo.
     */
    private String fnamebn, fnameen, faff, fphoneno, fcellno, mnamebn, mnameen, maff, mphoneno, mcellno, pincome, pincometext;

    /**
     * Builds a string with <br/> breaks from Htmlify.nextLine, using two breaks to leave a blank
     * line between the father and mother blocks. It must go through an HTML conversion such as
     * Htmlify.convertToHtml for the breaks to render. The income gets a "/-" suffix, so the
     * decoder's placeholder prints " - Parent's Income: N/A/-".
     */
    public String getParentsInfo(){
        return "Father's Info:"+Htmlify.nextLine()+
                " - Name (BN): "+getFnamebn()+Htmlify.nextLine()+
                " - Name (EN): "+getFnameen()+Htmlify.nextLine()+
                " - Affiliation: "+getFaff()+Htmlify.nextLine()+
                " - Phone No: "+getFphoneno()+Htmlify.nextLine()+
                " - Cell No: "+getFcellno()+Htmlify.nextLine()+Htmlify.nextLine()+
                "Mother's Info:"+Htmlify.nextLine()+
                " - Name (BN): "+getMnamebn()+Htmlify.nextLine()+
                " - Name (EN): "+getMnameen()+Htmlify.nextLine()+
                " - Affiliation: "+getMaff()+Htmlify.nextLine()+
                " - Phone No: "+getMphoneno()+Htmlify.nextLine()+
                " - Cell No: "+getMcellno()+Htmlify.nextLine()+
                " - Parent's Income: "+getPincome()+"/-";
    }

    /**
     * Leaves every field null; string concatenation then prints "null" in getParentsInfo.
     */
    public Parent() {

    }

    /**
     * Positional: five father fields (name BN, name EN, affiliation, phone, cell), the same five
     * for the mother, then income and income text.
     */
    public Parent(String fnamebn, String fnameen, String faff, String fphoneno, String fcellno, String mnamebn, String mnameen, String maff, String mphoneno, String mcellno, String pincome, String pincometext) {
        this.fnamebn = fnamebn;
        this.fnameen = fnameen;
        this.faff = faff;
        this.fphoneno = fphoneno;
        this.fcellno = fcellno;
        this.mnamebn = mnamebn;
        this.mnameen = mnameen;
        this.maff = maff;
        this.mphoneno = mphoneno;
        this.mcellno = mcellno;
        this.pincome = pincome;
        this.pincometext = pincometext;
    }

    public String getFnamebn() {
        return fnamebn;
    }

    public void setFnamebn(String fnamebn) {
        this.fnamebn = fnamebn;
    }

    public String getFnameen() {
        return fnameen;
    }

    public void setFnameen(String fnameen) {
        this.fnameen = fnameen;
    }

    public String getFaff() {
        return faff;
    }

    public void setFaff(String faff) {
        this.faff = faff;
    }

    public String getFphoneno() {
        return fphoneno;
    }

    public void setFphoneno(String fphoneno) {
        this.fphoneno = fphoneno;
    }

    public String getFcellno() {
        return fcellno;
    }

    public void setFcellno(String fcellno) {
        this.fcellno = fcellno;
    }

    public String getMnamebn() {
        return mnamebn;
    }

    public void setMnamebn(String mnamebn) {
        this.mnamebn = mnamebn;
    }

    public String getMnameen() {
        return mnameen;
    }

    public void setMnameen(String mnameen) {
        this.mnameen = mnameen;
    }

    public String getMaff() {
        return maff;
    }

    public void setMaff(String maff) {
        this.maff = maff;
    }

    public String getMphoneno() {
        return mphoneno;
    }

    public void setMphoneno(String mphoneno) {
        this.mphoneno = mphoneno;
    }

    public String getMcellno() {
        return mcellno;
    }

    public void setMcellno(String mcellno) {
        this.mcellno = mcellno;
    }

    public String getPincome() {
        return pincome;
    }

    public void setPincome(String pincome) {
        this.pincome = pincome;
    }

    public String getPincometext() {
        return pincometext;
    }

    public void setPincometext(String pincometext) {
        this.pincometext = pincometext;
    }
}
