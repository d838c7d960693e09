/*
 * Holds the customer tags being edited alongside their view infos. Adding and removing act only on
 * tags: while tags is null, adding does nothing and removing returns null.
 */
package com.fenvolin.jalbelor.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户标签信息
 *
 */
public class CustomerTagAreaInfo implements Serializable {

	private static final long serialVersionUID = -2900586444121090565L;

	//Tag列表
	private ArrayList<CustomerTag> tags;
	private ArrayList<CustomerTagViewInfo> tagViews;

	public ArrayList<CustomerTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<CustomerTag> tags) {
		this.tags = tags;
	}

	public ArrayList<CustomerTagViewInfo> getTagViews() {
		return tagViews;
	}

	public void setTagViews(ArrayList<CustomerTagViewInfo> tagViews) {
		this.tagViews = tagViews;
	}
	
	public void addEditingTags(CustomerTag editingTag){
		if(tags != null){
			tags.add(editingTag);
		}
	}
	
	/**
	 * Returns null instead of throwing for a null list or an index outside 0..size-1; with 3 tags,
	 * index 3 returns null and index 2 removes and returns the last tag.
	 */
	public CustomerTag removeEditingTags(int index){
		if(tags == null || index > (tags.size() - 1) || index < 0){
			return null;
		}else{
			return tags.remove(index);
		}
	}
}
