/*
 * Static helpers for Android screens that read trimmed text from an EditText, Spinner or TextView,
 * show toasts and plain alert dialogs, check required fields, sort a list by a named field through
 * reflection, and format a Date. Null views or null values give "" instead of throwing. The
 * methods keep no state of their own. validateRequired builds on getTrimmedText and shows its
 * toast through ThisApp.appContext, so that context must be set before it is called.
 */
package com.elsaria.wsmobilehosp.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CommonUtils {
	public static void showToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns "" when the view or its Editable is null, so callers can test isEmpty() with no null
	 * checks; for example "  abc " gives "abc".
	 */
	public static String getTrimmedText(EditText editText) {
		String str = "";
		if (editText != null) {
			Editable editable = editText.getText();
			if (editable != null) {
				str = editable.toString().trim();
			}
		}
		return str;
	}

	/**
	 * Uses the toString() of the selected item, trimmed; a null spinner or no selection gives "".
	 */
	public static String getSelectedItemText(Spinner spinner) {
		String str = "";
		if (spinner != null) {
			Object object = spinner.getSelectedItem();
			if (object != null) {
				String value = object.toString();
				str = (value == null) ? "" : value;
				str = str.trim();
			}
		}
		return str;
	}
	
	/**
	 * Works like getSelectedItemText but on the view's CharSequence, so it serves any TextView
	 * subclass.
	 */
	public static String getTrimmedViewText(TextView view) {
		String str = "";
		if (view != null) {
			CharSequence text = view.getText();
			if (text != null) {
				String value = text.toString();
				str = (value == null) ? "" : value;
				str = str.trim();
			}
		}
		return str;
	}
	
	public static void showAlertDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context)
 			.setTitle(title)
 			.setMessage(message)
 			.create().show();
	}
	
	/**
	 * Each EditText's tag is used as its display name. Every field that is empty after trimming
	 * adds its tag and a full-width comma, so empty fields tagged "Name" and "Bed" give
	 * "Name，Bed，" followed by the not-empty message in a long toast. Returns true only when no
	 * field is empty, which includes a call with no arguments.
	 */
	public static boolean validateRequired(EditText... controlArray) {
		String notNullStr = "";
		boolean result = false;

		for(EditText edtText : controlArray) {
			if(getTrimmedText(edtText).isEmpty()) {
				notNullStr += edtText.getTag() + "，";
			}
		}
		if(notNullStr.length() == 0) {
			result = true;
		}
		else {
			Toast.makeText(ThisApp.appContext, notNullStr + "不能为空！", Toast.LENGTH_LONG).show();
		}
		
		return result;
	}

	/** 对list中的某一个字段进行排序
	 * @param list 需要排序的list
	 * @param sortField 排序关键字
	 * @param sortMode 排序方式 asc or desc 
	 */
	@SuppressWarnings("hiding")
	public static <T> void sortByField(List<T> list, final String sortField, final String sortMode) {
		// Null lists and lists with fewer than two elements are returned untouched.
		if (list == null || list.size() < 2)
			return;
		Collections.sort(list, new Comparator<T>(){
			@Override
			public int compare(T bean1, T bean2) {
				try {
					// The field is looked up on the first bean's runtime class with
					// getDeclaredField, so inherited fields are not found and end in the catch
					// below.
					int flag = 0;
					// 获得Field 
					Field field = bean1.getClass().getDeclaredField(sortField);
					field.setAccessible(true);
					// The type name is lowercased and matched by suffix, so the primitive "int"
					// and "java.lang.Integer" (which becomes "java.lang.integer") both reach the
					// integer branch.
					String fieldType = field.getType().getName().toLowerCase();// 获取field的类型
					
					Object value1 = field.get(bean1);
					Object value2 = field.get(bean2);
					
					// A null sortMode or "ASC" in any case means ascending; every other value
					// sorts descending.
					boolean asc = (sortMode == null || "ASC".equalsIgnoreCase(sortMode));
					if (fieldType.endsWith("string")) {
						String str1 = value1.toString();
						String str2 = value2.toString();
						
						flag = asc ? str1.compareTo(str2) : str2.compareTo(str1);
					} else if (fieldType.endsWith("short")) {
						// Numeric values are parsed back from their string form before comparing,
						// so a null field value throws here and the pair counts as equal.
						Short num1 = Short.parseShort(value1.toString());
						Short num2 = Short.parseShort(value2.toString());
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if (fieldType.endsWith("byte")) {
						Byte num1 = Byte.parseByte(value1.toString());
						Byte num2 = Byte.parseByte(value2.toString());
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if (fieldType.endsWith("char")) {
						// Chars compare by the code of the first character of their string form.
						Integer num1 = (int) value1.toString().charAt(0);
						Integer num2 = (int) value2.toString().charAt(0);
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if(fieldType.endsWith("int") || fieldType.endsWith("integer")) {
						Integer num1 = Integer.parseInt(value1.toString());
						Integer num2 = Integer.parseInt(value2.toString());
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if(fieldType.endsWith("long")) {
						Long num1 = Long.parseLong(value1.toString());
						Long num2 = Long.parseLong(value2.toString());
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if (fieldType.endsWith("float")) {
						Float num1 = Float.parseFloat(value1.toString());
						Float num2 = Float.parseFloat(value2.toString());
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if (fieldType.endsWith("double")) {
						Double num1 = Double.parseDouble(value1.toString());
						Double num2 = Double.parseDouble(value2.toString());
						
						flag = asc ? num1.compareTo(num2) : num2.compareTo(num1);
					} else if (fieldType.endsWith("boolean")) {
						Boolean bool1 = Boolean.parseBoolean(value1.toString());
						Boolean bool2 = Boolean.parseBoolean(value2.toString());
						
						flag = asc ? bool1.compareTo(bool2) : bool2.compareTo(bool1);
					} else if (fieldType.endsWith("date")) {
						Date date1 = (Date) value1;
						Date date2 = (Date) value2;
						
						flag = asc ? date1.compareTo(date2) : date2.compareTo(date1);
					} else if (fieldType.endsWith("timestamp")) {
						Timestamp tt1 = (Timestamp) value1;
						Timestamp tt2 = (Timestamp) value2;
						
						flag = asc ? tt1.compareTo(tt2) : tt2.compareTo(tt1);
					} else {// 按照对象默认的比较方式排序  
						// Any other type falls back to a compareTo declared on the field's own
						// type that takes that same type, called reflectively; descending order
						// negates the result.
						Method method = field.getType().getDeclaredMethod("compareTo", field.getType());
						method.setAccessible(true);
						flag = (Integer) method.invoke(value1, value2);
						flag = asc ? flag : (-1) * flag;
					}
					return flag;
				} catch(Exception e) {
					System.out.println(e.getLocalizedMessage());
					e.printStackTrace();
					return 0;
				}
			}
		});
	}
	
	public static String formatDate(Date date) {
		// The format is a four-digit year, two-digit month and two-digit day joined by hyphens, in
		// the default time zone; a new formatter is made on each call.
		SimpleDateFormat foramt = new SimpleDateFormat("yyyy-MM-dd");
		return foramt.format(date);
	}
}
