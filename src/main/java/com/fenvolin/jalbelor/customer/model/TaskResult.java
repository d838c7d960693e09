package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

/**
 * The current to-do list (todo.current.list): the tasks and their badge counts.
 */
public class TaskResult {
    public ArrayList<Task> list;
    public TodoTaskBadgeNumber badge_num;
}
