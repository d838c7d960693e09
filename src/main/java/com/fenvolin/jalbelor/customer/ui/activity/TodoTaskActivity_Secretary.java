/*
 * Gives the base activity the to-do screen's layout and its title, with overlay and appbar both
 * set to true. It does this through a ContentView instance built in code. getContentView returns
 * the same instance on every call, the same way as the free-postage screen's counterpart.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class TodoTaskActivity_Secretary<T extends TodoTaskActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.crm_todo_task_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int title() {
            return R.string.crm_title_todo_task;
        }

        @Override
        public boolean appbar() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
