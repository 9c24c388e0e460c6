/*
 * Turns a JSON response for one student id into a StudentInfo and reports the outcome to an
 * IDecoderComunicator. The response must hold exactly one student_detail entry, whose student,
 * recognition, parents, halls, programs and guardians arrays each feed one model. An empty section
 * gets an "N/A" placeholder rather than failing. Any parse failure or count mismatch is recorded
 * as an error on a StudentInfo instead of being thrown, so the communicator always gets exactly
 * one callback, or a toast appears if that callback itself throws.
 */
package com.renterel.cuap.decoder;

import android.os.AsyncTask;

import com.renterel.cuap.controller.ScannerController;
import com.renterel.cuap.interfaces.IDecoderComunicator;
import com.renterel.cuap.models.Guardian;
import com.renterel.cuap.models.Hall;
import com.renterel.cuap.models.Parent;
import com.renterel.cuap.models.Program;
import com.renterel.cuap.models.Recognition;
import com.renterel.cuap.models.Student;
import com.renterel.cuap.models.StudentInfo;
import com.renterel.cuap.utility.Utility;
import com.renterel.cuap.validators.Validators;
import com.renterel.cuap.values.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes one student-detail JSON response on a background thread as soon as it is constructed.
 * The result goes to onPostExecute, which hands it or its error to the communicator.
 */
public class JsonDecoder {
    /**
     * jsonString is the raw response handed to the task; stdid is read only to build the not-found
     * message.
     */
    private String jsonString, stdid;
    private IDecoderComunicator comunicator;

    /**
     * All three fields are set before execute, because the task later reads stdid through
     * getErrorMessage and the communicator in onPostExecute. Each construction starts its own
     * task, and nothing here re-runs decoding, so each response needs a new JsonDecoder.
     */
    public JsonDecoder(String stdid, String jsonString, IDecoderComunicator comunicator) {
        setJsonString(jsonString);
        setComunicator(comunicator);
        setStdid(stdid);
        // The JSON string is the task's single argument, read back as strings[0]; execute uses
        // AsyncTask's default executor.
        new JsonDecode().execute(getJsonString());
    }

    /**
     * Public, unlike the other setters; getErrorMessage reads this value while the task runs.
     */
    public void setStdid(String stdid) {
        this.stdid = stdid;
    }

    public String getStdid() {
        return stdid;
    }

    private void setComunicator(IDecoderComunicator comunicator) {
        this.comunicator = comunicator;
    }

    private void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    private IDecoderComunicator getComunicator() {
        return comunicator;
    }

    private String getJsonString() {
        return jsonString;
    }

    /**
     * Builds the text for an empty student_detail array. If the filtered id is empty, it returns
     * the generic no-id constant; if filtering yields "1234", it returns "1234 is not found in
     * database!".
     */
    private String getErrorMessage(){
        String std = Validators.filter(getStdid(), "");
        String msg = Constants.ErrorMessage.TYPE_NO_ID_FOUND;
        if(std.length()==0){
            return msg;
        }else{
            return std+" is not found in database!";
        }
    }

    /**
     * Non-static inner class, so it can call the enclosing decoder's private getters and
     * getErrorMessage; its result type is StudentInfo.
     */
    private class JsonDecode extends AsyncTask<String, String, StudentInfo> {

        @Override
        protected StudentInfo doInBackground(String... strings) {
            String json = strings[0];
            Utility.IDScannerLog(getClass(),"BEGIN DECODING");
            // Starts as an empty StudentInfo so either catch has an object to mark. It is replaced
            // only after every section parses, so a partly decoded student never reaches the
            // communicator.
            StudentInfo std = new StudentInfo();
            try {
                // Malformed text, or a missing student_detail key, throws JSONException and ends
                // in the first catch.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray student_detail = jsonObject.getJSONArray("student_detail");
                // Exactly one entry is required: zero gives the not-found message and two or more
                // give the multiple-id message. These are plain Exceptions, so the second catch
                // passes on their message text without a class-name prefix.
                if(student_detail.length()==0){
                    throw new Exception(getErrorMessage());
                }else if (student_detail.length()!=1){
                    throw new Exception(Constants.ErrorMessage.TYPE_MULTIPLE_ID_FOUND);
                } else {
                    JSONObject object = student_detail.getJSONObject(0);

                    // Only the first student object is read; an empty array makes getJSONObject(0)
                    // throw. Every key below is required, and one missing key aborts the whole
                    // decode.
                    JSONArray studentArray = object.getJSONArray("student");
                    JSONObject studentObj = studentArray.getJSONObject(0);
                    String stdid = studentObj.getString("stdid");
                    String nameen = studentObj.getString("nameen");
                    String namebn = studentObj.getString("namebn");
                    String dob = studentObj.getString("dob");
                    String phoneno = studentObj.getString("phoneno");
                    String cellno = studentObj.getString("cellno");
                    String maritalStatus = studentObj.getString("maritalstatus");
                    String maritalinfo = studentObj.getString("maritalinfo");
                    String parphoneno = studentObj.getString("parphoneno");
                    String parvill = studentObj.getString("parvill");
                    String parpo = studentObj.getString("parpo");
                    String parps = studentObj.getString("parps");
                    String parpostcode = studentObj.getString("parpostcode");
                    String pardistrict = studentObj.getString("pardistrict");
                    String prphoneno = studentObj.getString("prphoneno");
                    String prstreet = studentObj.getString("prstreet");
                    String prpo = studentObj.getString("prpo");
                    String prps = studentObj.getString("prps");
                    String prpostcode = studentObj.getString("prpostcode");
                    String prcity = studentObj.getString("prcity");
                    String nationality = studentObj.getString("nationality");
                    String religion = studentObj.getString("religiontitle");
                    String unit = studentObj.getString("unit");
                    String dept = studentObj.getString("depttitle");
                    String admission = studentObj.getString("admissionroll");
                    String bnccScout = studentObj.getString("bnccscout");
                    // Arguments are positional and namebn goes before nameen here, unlike the read
                    // order above; reordering the reads is harmless, but reordering these
                    // arguments changes which field gets which value.
                    Student student = new Student(stdid, namebn, nameen, dob,
                            phoneno, cellno, maritalStatus, maritalinfo,
                            parphoneno, parvill, parpo, parps,
                            parpostcode, pardistrict, prphoneno, prstreet,
                            prpo, prps, prpostcode, prcity, nationality,
                            religion, unit, dept, admission, bnccScout);
                    JSONArray recognitionArray = object.getJSONArray("recognition");
                    // The placeholder stays when the array is empty; otherwise only the first
                    // entry is used.
                    Recognition recognition = new Recognition("N/A","N/A");
                    if (recognitionArray.length() > 0) {
                        JSONObject recognitionObj = recognitionArray.getJSONObject(0);
                        String photo = recognitionObj.getString("photo");
                        String signature = recognitionObj.getString("signature");
                        recognition = new Recognition(photo, signature);
                    }

                    JSONArray parentArr = object.getJSONArray("parents");
                    // Twelve "N/A" strings, one per Parent field; only the first parents entry
                    // replaces them.
                    Parent parent = new Parent("N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A");
                    if (parentArr.length() > 0) {
                        JSONObject parentObj = parentArr.getJSONObject(0);
                        String fnamebn = parentObj.getString("fnamebn");
                        String fnameen = parentObj.getString("fnameen");
                        String faffiliation = parentObj.getString("faffiliation");
                        String fphoneno = parentObj.getString("fphoneno");
                        String fcellno = parentObj.getString("fcellno");
                        String mnamebn = parentObj.getString("mnamebn");
                        String mnameen = parentObj.getString("mnameen");
                        String maffiliation = parentObj.getString("maffiliation");
                        String mphoneno = parentObj.getString("mphoneno");
                        String mcellno = parentObj.getString("mcellno");
                        String pincome = parentObj.getString("pincome");
                        String pincometext = parentObj.getString("pincometext");
                        parent = new Parent(fnamebn, fnameen, faffiliation, fphoneno,
                                fcellno, mnamebn, mnameen, maffiliation,
                                mphoneno, mcellno, pincome, pincometext);
                    }

                    JSONArray hallArray = object.getJSONArray("halls");
                    ArrayList<Hall> halls = new ArrayList<>();
                    // Every hall entry is kept, in array order.
                    for (int i = 0; i < hallArray.length(); i++) {
                        JSONObject hallObj = hallArray.getJSONObject(i);
                        String resno = hallObj.getString("resno");
                        String hid = hallObj.getString("hid");
                        String htitle = hallObj.getString("htitle");
                        String startdate = hallObj.getString("startdate");
                        String enddate = hallObj.getString("enddate");
                        String note = hallObj.getString("note");
                        halls.add(new Hall(resno, hid, htitle, startdate, enddate, note));
                    }
                    // The placeholder guarantees halls holds at least one entry; programs and
                    // guardians below follow the same rule.
                    if(halls.size()==0){
                        halls.add(new Hall("N/A","N/A","N/A","N/A","N/A","N/A"));
                    }

                    JSONArray programArray = object.getJSONArray("programs");
                    ArrayList<Program> programs = new ArrayList<>();
                    for (int i = 0; i < programArray.length(); i++) {
                        JSONObject programObj = programArray.getJSONObject(i);
                        String ptitleshort = programObj.getString("ptitleshort");
                        String adate = programObj.getString("admissiondate");
                        String areceiptno = programObj.getString("admissionreceiptno");
                        String session = programObj.getString("session");
                        String iscompleteStr = programObj.getString("iscompleted");
                        // Any casing of "Y" counts as completed: "y" gives true, while "N" or ""
                        // gives false.
                        boolean isCompleted = iscompleteStr.equalsIgnoreCase("Y");
                        // Argument order matches Program's constructor: title, session, receipt,
                        // then date.
                        programs.add(new Program(ptitleshort, session, areceiptno, adate, isCompleted));
                    }

                    if(programs.size()==0){
                        programs.add(new Program("N/A","N/A","N/A","N/A",false));
                    }

                    JSONArray guardianArray = object.getJSONArray("guardians");
                    ArrayList<Guardian> guardians = new ArrayList<>();
                    for (int i = 0; i < guardianArray.length(); i++) {
                        JSONObject guardianObj = guardianArray.getJSONObject(i);
                        // Guardian objects reuse the phoneno and cellno key names that the student
                        // object also uses; they are read here from guardianObj only.
                        String gno = guardianObj.getString("gno");
                        String gname = guardianObj.getString("gname");
                        String relationship = guardianObj.getString("relationship");
                        String gphoneno = guardianObj.getString("phoneno");
                        String gcellno = guardianObj.getString("cellno");
                        String street = guardianObj.getString("street");
                        String po = guardianObj.getString("po");
                        String ps = guardianObj.getString("ps");
                        String postcode = guardianObj.getString("postcode");
                        String city = guardianObj.getString("city");
                        guardians.add(new Guardian(gno, gname, relationship, gphoneno, gcellno, street, po, ps, postcode, city));
                    }
                    if(guardians.size()==0){
                        guardians.add(new Guardian("N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A","N/A"));
                    }

                    std = new StudentInfo(student,parent,recognition,halls,programs,guardians);
                }

            } catch (JSONException e) {
                // toString prefixes the exception class name to the message passed to setError.
                Utility.IDScannerLog(getClass(),e.toString());
                std.setError(e.toString(),true);
            }catch(Exception ex){
                Utility.IDScannerLog(getClass(),ex.toString());
                // Handles the count checks above and any other non-JSON exception, passing only
                // getMessage.
                std.setError(ex.getMessage(),true);
            }
            return std;
        }

        @Override
        protected void onPostExecute(StudentInfo std) {
            try {
                if (std.isError()) {
                    getComunicator().onInvalidCode(std.getErrorMsg());
                } else {
                    getComunicator().onParseCompleted(std);
                }
            } catch (Exception ex) {
                // Any exception thrown by the callbacks, including a call on a null communicator,
                // is replaced by this toast from the ScannerController singleton.
                ScannerController.getScannerController().toastify("Please try again!");
            }
        }
    }
}
