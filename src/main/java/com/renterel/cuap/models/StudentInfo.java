/*
 * Bundles a Student with a Parent, a Recognition and lists of Hall, Program and Guardian objects,
 * plus an error flag and message, as one Serializable result. The empty constructor pre-fills
 * every part so the object can be populated piece by piece. setError records a failure alongside
 * whatever data is already held.
 */
package com.renterel.cuap.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentInfo implements Serializable {
    private boolean error;
    private String errorMsg;

    /**
     * Starts with empty objects and lists rather than nulls, so getters return something usable
     * before any setter runs; error starts false and errorMsg starts null.
     */
    public StudentInfo() {
        student = new Student();
        parent = new Parent();
        recognition = new Recognition();
        mHalls = new ArrayList<>();
        mPrograms = new ArrayList<>();
        mGuardians = new ArrayList<>();
    }

    private Student student;
    private Parent parent;
    private Recognition recognition;
    private ArrayList<Hall> mHalls;
    private ArrayList<Program> mPrograms;
    private ArrayList<Guardian> mGuardians;

    /**
     * Stores the given references as they are, so null arguments stay null and the lists are
     * shared with the caller rather than copied.
     */
    public StudentInfo(Student student, Parent parent, Recognition recognition, ArrayList<Hall> mHalls, ArrayList<Program> mPrograms, ArrayList<Guardian> mGuardians) {
        this.student = student;
        this.parent = parent;
        this.recognition = recognition;
        this.mHalls = mHalls;
        this.mPrograms = mPrograms;
        this.mGuardians = mGuardians;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Parent getParent() {
        return parent;
    }

    public void setParent(Parent parent) {
        this.parent = parent;
    }

    public Recognition getRecognition() {
        return recognition;
    }

    public void setRecognition(Recognition recognition) {
        this.recognition = recognition;
    }

    public ArrayList<Hall> getmHalls() {
        return mHalls;
    }

    public void setmHalls(ArrayList<Hall> mHalls) {
        this.mHalls = mHalls;
    }

    public ArrayList<Program> getmPrograms() {
        return mPrograms;
    }

    public void setmPrograms(ArrayList<Program> mPrograms) {
        this.mPrograms = mPrograms;
    }

    public ArrayList<Guardian> getmGuardians() {
        return mGuardians;
    }

    public void setmGuardians(ArrayList<Guardian> mGuardians) {
        this.mGuardians = mGuardians;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isError() {
        return error;
    }

    /**
     * Sets the message and the flag in one call. isError alone signals failure, so a message
     * passed with false is kept but not flagged.
     */
    public void setError(String errorMsg, boolean error) {
        this.errorMsg = errorMsg;
        this.error = error;
    }
}
