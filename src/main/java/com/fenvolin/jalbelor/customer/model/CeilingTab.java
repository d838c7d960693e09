/*
 * Represents a selectable tab identified by a name plus either a string value or an int id, and
 * compares tabs by those three fields.
 */
package com.fenvolin.jalbelor.customer.model;

import android.text.TextUtils;

public class CeilingTab {

	public String name;
	public String value;

	public int id;
	
	/**
	 * Only value and name are set here, so id stays 0.
	 */
	public CeilingTab(String useUuid, String useName) {
		value = useUuid;
		name = useName;
	}

	/**
	 * value stays null with this constructor.
	 */
	public CeilingTab(int id, String useName) {
		name = useName;
		this.id = id;
	}

	@Override
	public int hashCode() {
		// Each step adds 31 times the running result plus the next field's hash, so the running
		// value is multiplied by 32 each time. With value and name null and id 0, the result goes
		// 1, 32, 1024, 32768.
		final int prime = 31;
		int result = 1;
		result += prime * result
				+ ((value == null) ? 0 : value.hashCode());
		result += prime * result
				+ ((name == null) ? 0 : name.hashCode());
		result += prime * result + id
		;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof CeilingTab)) {
			return false;
		}
		CeilingTab other = (CeilingTab) obj;
		
		// null and empty strings count as equal here, so a tab with name null equals one with an
		// empty name if value and id also match.
		if (TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(other.name)) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
		
		if (TextUtils.isEmpty(value)) {
            if (!TextUtils.isEmpty(other.value)) {
                return false;
            }
        } else if (!value.equals(other.value)) {
            return false;
        }

        if (id != other.id) {
            return false;
        }

        return true;
	}
}
