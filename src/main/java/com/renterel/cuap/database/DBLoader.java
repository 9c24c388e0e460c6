/*
 * Reads and writes a local SQLite database named "cuscanner.sqlite" through SQLiteAssetHelper,
 * which supplies it from the app's assets. It has two tables: student_details holds one summary
 * per student and report holds reports against a student, and both are keyed by stdid. Every
 * method opens the database, runs one insert, query, update or delete, and closes it before
 * returning, so no connection is held between calls. A report's status splits it into solved or
 * unsolved lists, which are filtered in Java after loading all of a student's reports, and the
 * counts are the sizes of those lists.
 */
package com.renterel.cuap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renterel.cuap.models.Student;
import com.renterel.cuap.models.StudentReport;
import com.renterel.cuap.models.StudentSummary;
import com.renterel.cuap.values.Constants;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DBLoader extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "cuscanner.sqlite";
    private static final int DATABASE_VERSION = 1;

    /**
     * Index 0 is the student table and index 1 the report table; every query chooses its table by
     * this index.
     */
    private static final String[] TABLE_NAME = {"student_details", "report"};

    public DBLoader(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The method
     * returns true only for a real row id, and an exception while opening or inserting gives
     * false.
     */
    public boolean saveStudentSummary(Student st) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues newdata = new ContentValues();
            newdata.put("stdid", st.getStdid());
            newdata.put("nameen", st.getNameen());
            newdata.put("namebn", st.getNamebn());
            newdata.put("depttitle", st.getDepttitle());
            newdata.put("cellno", st.getCellno());
            newdata.put("phoneno", st.getPhoneno());

            long id = db.insert(TABLE_NAME[0], null, newdata);
            if (id != -1) {
                if (id > 0) {
                    Log.e("DB", "Saved");
                }
            }
            db.close();
            return id != -1;
        } catch (Exception e) {
            Log.e("DB", "Failed");
        }
        return false;
    }

    /**
     * True when at least one row whose stdid matches ignoring case comes back; no rows gives
     * false. String.valueOf turns a null stdid into the text "null", so a null id searches for
     * that literal. The same holds for every stdid query below.
     */
    public boolean isStudentInfoAlreadySaved(String stdid) {
        boolean isStudentInfoAlreadySaved = false;
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME[0] + " WHERE stdid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stdid)});
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int index_stdid = cursor.getColumnIndex("stdid");
                String studentid = cursor.getString(index_stdid);

                if (studentid.equalsIgnoreCase(stdid)) {
                    isStudentInfoAlreadySaved = true;
                }
            }
            cursor.close();
        } else {
            Log.e("DB", "Cursor Null");
            db.close();
        }
        db.close();

        return isStudentInfoAlreadySaved;
    }

    /**
     * Returns every student row in the order SQLite yields it, since there is no ORDER BY. An
     * empty table gives an empty list, not null.
     */
    public ArrayList<StudentSummary> getAllSavedStudentInfo() {
        ArrayList<StudentSummary> summaryList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_NAME[0];
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            // looping through all rows and adding to list
            while (cursor.moveToNext()) {

                int index_stdid = cursor.getColumnIndex("stdid");
                int index_namebn = cursor.getColumnIndex("namebn");
                int index_nameen = cursor.getColumnIndex("nameen");
                int index_dept_title = cursor.getColumnIndex("depttitle");
                int index_cell = cursor.getColumnIndex("cellno");
                int index_phone = cursor.getColumnIndex("phoneno");

                String studentid = cursor.getString(index_stdid);
                String nameBn = cursor.getString(index_namebn);
                String nameEn = cursor.getString(index_nameen);
                String deptTitle = cursor.getString(index_dept_title);
                String cellNo = cursor.getString(index_cell);
                String phoneNo = cursor.getString(index_phone);
                // Constructor arguments go by position in an order that differs from the column
                // reads: English name, Bengali name, id, cell, phone, department. Reordering the
                // constructor would swap fields silently.
                StudentSummary student = new StudentSummary(nameEn, nameBn, studentid, cellNo, phoneNo, deptTitle);
                summaryList.add(student);
            }
            cursor.close();
        } else {
            Log.e("DB", "Cursor Null");
        }
        db.close();

        return summaryList;
    }

    /**
     * The SQL selects all of the student's reports and the status filter runs in Java. A row with
     * a status that is neither solved nor unsolved appears in neither list but is still counted by
     * getReportsAgainst.
     */
    public ArrayList<StudentReport> getUnsolvedReports(String stdid) {
        ArrayList<StudentReport> unsolvedReportList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME[1] + " WHERE stdid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stdid)});
        if (cursor != null) {
            // looping through all rows and adding to list
            while (cursor.moveToNext()) {

                int index_stdid = cursor.getColumnIndex("stdid");
                int index_report = cursor.getColumnIndex("report");
                int index_reportno = cursor.getColumnIndex("reportno");
                int index_reporttime = cursor.getColumnIndex("reporttime");
                int index_status = cursor.getColumnIndex("status");

                int reportno = cursor.getInt(index_reportno);
                String student_id = cursor.getString(index_stdid);
                String report = cursor.getString(index_report);
                String reportTime = cursor.getString(index_reporttime);
                int status = cursor.getInt(index_status);
                StudentReport studentReport = new StudentReport(reportno, student_id, report, reportTime, status);
                if (status == Constants.Status.REPORT_STATUS_UNSOLVED) {
                    unsolvedReportList.add(studentReport);
                }

            }
            cursor.close();
        } else {
            Log.e("DB", "Cursor Null");
        }
        db.close();

        return unsolvedReportList;
    }

    /**
     * Builds the full unsolved list just to take its size; with no reports the result is 0.
     */
    public int getNoOfUnsolvedReports(String stdid) {
        return getUnsolvedReports(stdid).size();
    }

    public int getNoOfSolvedReports(String stdid) {
        return getSolvedReports(stdid).size();
    }

    /**
     * Mirror of getUnsolvedReports, keeping only rows whose status equals the solved constant.
     */
    public ArrayList<StudentReport> getSolvedReports(String stdid) {
        ArrayList<StudentReport> solvedReportList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME[1] + " WHERE stdid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stdid)});
        if (cursor != null) {
            // looping through all rows and adding to list
            while (cursor.moveToNext()) {

                int index_stdid = cursor.getColumnIndex("stdid");
                int index_report = cursor.getColumnIndex("report");
                int index_reportno = cursor.getColumnIndex("reportno");
                int index_reporttime = cursor.getColumnIndex("reporttime");
                int index_status = cursor.getColumnIndex("status");

                int reportno = cursor.getInt(index_reportno);
                String student_id = cursor.getString(index_stdid);
                String report = cursor.getString(index_report);
                String reportTime = cursor.getString(index_reporttime);
                int status = cursor.getInt(index_status);
                StudentReport studentReport = new StudentReport(reportno, student_id, report, reportTime, status);
                if (status == Constants.Status.REPORT_STATUS_SOLVED) {
                    solvedReportList.add(studentReport);
                }

            }
            cursor.close();
        } else {
            Log.e("DB", "Cursor Null");
        }
        db.close();

        return solvedReportList;
    }

    /**
     * Counts every report for the student, whatever its status.
     */
    public int noOfReport(String stdid) {
        return getReportsAgainst(stdid).size();
    }

    public ArrayList<StudentReport> getReportsAgainst(String stdid) {
        ArrayList<StudentReport> reportList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME[1] + " WHERE stdid=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stdid)});
        if (cursor != null) {
            // looping through all rows and adding to list
            while (cursor.moveToNext()) {
                int index_stdid = cursor.getColumnIndex("stdid");
                int index_report = cursor.getColumnIndex("report");
                int index_reportno = cursor.getColumnIndex("reportno");
                int index_reporttime = cursor.getColumnIndex("reporttime");
                int index_status = cursor.getColumnIndex("status");

                int reportno = cursor.getInt(index_reportno);
                String student_id = cursor.getString(index_stdid);
                String report = cursor.getString(index_report);
                String reportTime = cursor.getString(index_reporttime);
                int status = cursor.getInt(index_status);

                StudentReport studentReport = new StudentReport(reportno, student_id, report, reportTime, status);

                reportList.add(studentReport);
            }
            cursor.close();
        } else {
            Log.e("DB", "Cursor Null");
        }
        db.close();

        return reportList;
    }

    /**
     * Only stdid, report text and time are written. reportno and status are left to the table's
     * defaults, and the report object's own number and status are ignored. Failures are logged and
     * the caller is not told.
     */
    public void makeAReport(StudentReport report) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues newdata = new ContentValues();
            newdata.put("stdid", report.getStdid());
            newdata.put("report", report.getReport());
            newdata.put("reporttime", report.getReporttime());

            long id = db.insert(TABLE_NAME[1], null, newdata);
            if (id != -1) {
                if (id > 0) {
                    Log.e("DB", "Saved");
                }
            }
            db.close();
        } catch (Exception e) {
            Log.e("DB", "Failed");
        }
    }

    /**
     * Removes every report for the student in one statement.
     */
    public void deleteReportsAgainst(String stdid) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME[1] + " WHERE stdid = ?", new Object[]{String.valueOf(stdid)});
        db.close();
    }

    /**
     * Reports are deleted before the student row. Each delete opens and closes the database
     * separately with no enclosing transaction, so a failure on the second leaves the student row
     * without its reports.
     */
    public void deleteStudentInfoOf(String stdid) {
        deleteReportsAgainst(stdid);
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME[0] + " WHERE stdid = ?", new Object[]{String.valueOf(stdid)});
        db.close();
    }

    public void deleteAReport(int reportNo) {
        SQLiteDatabase db = getWritableDatabase();
        // reportNo is an int, so the concatenated statement holds only a decimal number.
        db.execSQL("DELETE FROM " + TABLE_NAME[1] + " WHERE reportno = " + reportNo);
        db.close();
    }

    public void markIssueSolved(int reportNo) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("status", Constants.Status.REPORT_STATUS_SOLVED);

// which row to update, based on the ID
        String selection = "reportno LIKE ?";
        String[] selectionArgs = {String.valueOf(reportNo)};

        db.update(
                TABLE_NAME[1],
                data,
                selection,
                selectionArgs);
        db.close();
    }
}
