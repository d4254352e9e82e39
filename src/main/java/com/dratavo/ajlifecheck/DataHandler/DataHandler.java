/*
 * Keeps a map from date-time string keys to lists of WheelData records, stored as one serialized
 * HashMap in the app's private file wheeldata.txt. Each public write first reloads the map from
 * that file through readData, edits the list for one date, then rewrites the whole map with
 * saveToFile. getSavedDate fills dateStringArray with the map's keys, and getLowestAspect and
 * getGlobalScore walk that same array, so getSavedDate must run before them and their results line
 * up with its result index by index. All state is static, and the Context from the latest call is
 * kept for the file helpers.
 */
package com.dratavo.ajlifecheck.DataHandler;

import android.content.Context;
import android.util.Log;

import com.dratavo.ajlifecheck.Model.WheelData;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataHandler {
    /**
     * Set by every public method that takes a Context; readData and saveToFile read it, so one of
     * those methods must run before either helper.
     */
    private static Context CONTEXT;
    /**
     * Each list holds the newest record first, because saveData inserts at index 0, and the
     * getters below report entry 0 of a date.
     */
    public static HashMap<String, List<WheelData>> dailyRecordMap = new HashMap<String, List<WheelData>>();
    static List<WheelData> list;

    //array variables
    static List<String> dateArray;
    static String[] dateStringArray;
    static String[] lowestAspectStringArray;
    static String[] globalScoreArray;
    static int[] aspectScoreArray;

    public static void saveData(String date, WheelData data, Context context) throws IOException {
        CONTEXT = context;
        Log.i("saveData: ", ""+data.totalScore);
        try {
            // Reloads so the edit lands on the stored map; when the file is absent, readData keeps
            // the in-memory map as it is.
            readData();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //check the map that the date's already existing, retrieve that list first before re-adding it
        List<WheelData> templist = new ArrayList<>();
        if(dailyRecordMap.containsKey(date)) {
            templist = dailyRecordMap.get(date);
        }
        // Inserting at index 0 makes this record the one that the score and aspect getters return
        // for this date.
        templist.add(0, data);

        //add again into the map, with the updated values
        dailyRecordMap.put(date,templist);
        saveToFile("wheeldata.txt");
    }

    public static void deleteData(String date, int index, Context context) throws IOException {
        CONTEXT = context;
        try {
            readData();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //check the map that the date's already existing, retrieve that list first before re-adding it
        List<WheelData> templist = new ArrayList<>();
        // When the date is absent, templist stays empty and the remove below throws
        // IndexOutOfBoundsException, so index must lie inside that date's list.
        if(dailyRecordMap.containsKey(date)) {
            templist = dailyRecordMap.get(date);
        }
        //remove specified index
        templist.remove(index);

        //add again into the map, with the updated values; a date with no entry left goes, since the
        //past results list reads entry 0 of every date
        if (templist.isEmpty()) {
            dailyRecordMap.remove(date);
        } else {
            dailyRecordMap.put(date,templist);
        }
        saveToFile("wheeldata.txt");
    }

    private static void saveToFile(String filename) throws IOException {
        try {
            // MODE_PRIVATE replaces earlier content, so after each write the file holds just this
            // one map.
            FileOutputStream outStream = CONTEXT.openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(dailyRecordMap);
            oos.close();
        }catch (FileNotFoundException e) {
            Log.d("FileNotFoundException: ",""+e.toString());
            e.printStackTrace();
            throw e;
        }catch (IOException e) {
            Log.d("error: ",""+e.toString());
            e.printStackTrace();
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    private static void readData() throws IOException {
        ObjectInputStream inStream = null;

        try {

            inStream = new ObjectInputStream(new FileInputStream(CONTEXT.getFilesDir()+"/wheeldata.txt"));
            Object recordResult;

            // readObject gives null only for a written null, so the loop normally ends through the
            // EOFException below; if several HashMaps were read, the last one wins.
            while((recordResult = inStream.readObject())!= null){

                if(recordResult instanceof HashMap){
                    dailyRecordMap = (HashMap<String, List<WheelData>>) recordResult;
                }
            }

        }catch (EOFException eof) {
            System.out.println("End of file reached.");

        }catch (ClassNotFoundException ex){
            ex.printStackTrace();
            Log.d("error on read: ", "with error");

        }catch (FileNotFoundException ex) {
            // A missing file, as before the first save, leaves dailyRecordMap unchanged.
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

    public static String[] getSavedDate(Context context){
        CONTEXT = context;
        // Reset here because printMap appends every key to this list; without it keys would repeat
        // across calls.
        dateArray = new ArrayList<>();
        try {
            readData();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Key order follows HashMap iteration, not time order.
        printMap(dailyRecordMap);

        //convert back string dates
        dateStringArray = dateArray.toArray(new String[dateArray.size()]);
        return dateStringArray;
    }

    public static String[] getLowestAspect(Context context){
        CONTEXT = context;
        // Uses the array built by the latest getSavedDate call; without one, this is null and the
        // length read throws.
        String[] tempArray = dateStringArray;
        Log.i("dateStringArray length:", ""+tempArray.length);
        lowestAspectStringArray = new String[tempArray.length];
        for(int i=0; i<tempArray.length; i++){
            lowestAspectStringArray[i] = dailyRecordMap.get(tempArray[i]).get(0).lowestAspect;
        }
        return lowestAspectStringArray;
    }

    public static String[] getGlobalScore(Context context){
        CONTEXT = context;
        String[] tempArray = dateStringArray;
        Log.i("dateStringArray length:", ""+tempArray.length);
        globalScoreArray = new String[tempArray.length];
        for(int i=0; i<tempArray.length; i++){
            // A totalScore of 42 gives "Global Score: 42".
            globalScoreArray[i] = "Global Score: "+dailyRecordMap.get(tempArray[i]).get(0).totalScore;
        }
        return globalScoreArray;
    }

    public static int[] getAspectScoreArray(Context context, String date){
        CONTEXT = context;
        // Callers get the same array object held in the map.
        aspectScoreArray = dailyRecordMap.get(date).get(0).aspectScores;
        // Logs the first eight scores, so aspectScores needs at least eight entries or this throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<8; i++){
            Log.i("aspect", " "+dailyRecordMap.get(date).get(0).aspectScores[i]);
        }
        return aspectScoreArray;
    }

    public static int getTotalScore(Context context, String date){
        CONTEXT = context;
        // Reads the map as last loaded, with no file read; an unknown date makes get return null
        // and throws.
        return dailyRecordMap.get(date).get(0).totalScore;
    }

    /**
     * Besides printing, collects every key into dateArray, which must already exist, as
     * getSavedDate ensures.
     */
    public static void printMap(HashMap<String,List<WheelData>> mp) {
        for (Map.Entry<String, List<WheelData>> entry : mp.entrySet()) {
            dateArray.add(entry.getKey());
            System.out.println(entry.getKey() + "/" + String.valueOf(entry.getValue()));

        }
    }

    public static String  getCurrentDate(){
        // Gives a three-letter English month, a two-digit day, then 12-hour time with AM or PM, so
        // calls within the same minute return equal strings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd | hh:mm aa", Locale.ENGLISH);
        Date date = new Date();
        String datetime = dateFormat.format(date);
        Log.i("current date: ", ""+datetime);
        return datetime;
    }
 }
