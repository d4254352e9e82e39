/*
 * Stores goals as one serialized ArrayList of GoalData in the app's private file goaldata.txt.
 * Each change reloads the list into the static goalsList through readData, edits that same list
 * object in place, and writes it back whole with saveToFile. New and edited goals go to index 0,
 * and setToAccomplished swaps a goal for a copy with aspect 8 at the front. getGoalArray reads
 * only the in-memory list, so readData or one of the edit methods must run first for stored goals
 * to appear.
 */
package com.dratavo.ajlifecheck.DataHandler;

import android.content.Context;
import android.util.Log;

import com.dratavo.ajlifecheck.Model.GoalData;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GoalDataHandler {
    /**
     * Shared by all methods; readData swaps in the list read from the file, and the edit methods
     * then change that object directly.
     */
    static ArrayList<GoalData> goalsList = new ArrayList<>();
    private static Context CONTEXT;
    public static GoalData[] goalDataArray;

    public static void saveData(GoalData addGoal, Context context)throws IOException {
        ArrayList<GoalData> templist = new ArrayList<>();
        CONTEXT = context;
        Log.i("save this to file", ""+addGoal);
        try{
            readData(context);
            // templist aliases goalsList, so the add below changes the in-memory list too; if
            // readData throws an IOException it does not catch, templist stays empty and the file
            // is rewritten holding only addGoal.
            templist = goalsList;
        }catch (IOException e) {
            e.printStackTrace();
        }

        templist.add(0, addGoal);
        saveToFile(templist, "goaldata.txt",context);

    }

    public static void setToAccomplished(GoalData goal, Context context){
        ArrayList<GoalData> templist = new ArrayList<>();
        CONTEXT = context;
        try{
            readData(context);
            templist = goalsList;
        }catch (IOException e) {
            e.printStackTrace();
        }
        // GoalData.equals matches on case-insensitive name plus aspect number; only the first
        // match is used.
        int index = templist.indexOf(goal);
        //remove from goals list, when it is there
        if(index != -1){
            Log.i("goal found", "-------");
            templist.remove(index);
        }
        //add to accomplished
        GoalData newGoal = new GoalData(goal.goalName,8);
        if(!(templist.contains(newGoal))){
            templist.add(0, newGoal);
        }
        //save to file
        saveToFile(templist, "goaldata.txt",context);
    }

    public static void deleteGoal(GoalData goal, Context context){
        ArrayList<GoalData> templist = new ArrayList<>();
        CONTEXT = context;
        try{
            readData(context);
            templist = goalsList;
        }catch (IOException e) {
            e.printStackTrace();
        }
        // Only the first equal entry goes; a goal not in the list still leads to a rewrite of the
        // unchanged list.
        int index = templist.indexOf(goal);
        //remove from goals list, when it is there
        if(index != -1){
            templist.remove(index);
        }
        //save to file
        saveToFile(templist, "goaldata.txt",context);
    }

    public static void editGoal(GoalData goalToEdit, GoalData goalToSave, Context context){
        // Two separate read-write cycles; the saved goal lands at index 0 rather than at the old
        // goal's place.
        deleteGoal(goalToEdit, context);
        try {
            saveData(goalToSave, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Errors are logged and not rethrown, unlike DataHandler's writer, so callers cannot tell if
     * the write failed.
     */
    public static void saveToFile(List<GoalData> templist, String filename, Context context) {
        try {
            FileOutputStream outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(templist);
            oos.close();
        }catch (FileNotFoundException e) {
            Log.d("FileNotFoundException: ",""+e.toString());
            e.printStackTrace();
        }catch (IOException e) {
            Log.d("error: ",""+e.toString());
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static void readData(Context context) throws IOException {
        ObjectInputStream inStream = null;

        try {

            inStream = new ObjectInputStream(new FileInputStream(context.getFilesDir()+"/goaldata.txt"));
            Object goalResult;

            // Ends through the EOFException below; an ArrayList read replaces goalsList, and other
            // objects are skipped.
            while((goalResult = inStream.readObject())!= null){

                if(goalResult instanceof ArrayList){
                    goalsList = (ArrayList<GoalData>) goalResult;
                }
            }

        }catch (EOFException eof) {
            System.out.println("End of file reached.");

        }catch (ClassNotFoundException ex){
            ex.printStackTrace();
            Log.d("error on read: ", "with error");

        }catch (FileNotFoundException ex) {
            // A missing file, as before the first save, leaves goalsList as it was.
            Log.d("error on read: ", "error = "+ex);

        }finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the names of goals whose aspectNumber equals aspect, in list order and so newest
     * first; passing 8 lists the goals moved there by setToAccomplished.
     */
    public static String[] getGoalArray(int aspect){
        ArrayList<String> tempArray = new ArrayList<>();
        ArrayList<GoalData> tempGoalArray = goalsList;
        for(int i = 0; i< tempGoalArray.size(); i++){
            if(tempGoalArray.get(i).aspectNumber == aspect){
                Log.i("get this goal: ", tempGoalArray.get(i).goalName);
                tempArray.add(tempGoalArray.get(i).goalName);
            }
        }
        String[] stringArray = new String[tempArray.size()];
        String[] result = tempArray.toArray(stringArray);
        for(String str : result){
            System.out.println(str);
        }
        return result;
    }
}
