/*
 * Binds paged Person items to plain one-line rows that show each person's name; the PersonsSource
 * passed to the paging adapter is the callback it uses to compare items when a new page list
 * arrives.
 */
package app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Person;
import app.schedule.PersonsSource;

/**
 * Rows of the persons list, each showing a person's name.
 */
public final class PersonsAdapter extends PagingDataAdapter<Person, PersonsAdapter.ViewHolder> {
    public static final PersonsSource DEFAULT_SOURCE = new PersonsSource();

    public PersonsAdapter(PersonsSource source) {
        super(source);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Person person = getItem(position);
        // getItem returns null for a placeholder that is not loaded yet; the text is then cleared,
        // so a recycled row does not keep an earlier name.
        holder.nameView.setText(person != null ? person.name : null);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 is the TextView of simple_list_item_1, and it is looked up once per holder
            // rather than on each bind.
            nameView = itemView.findViewById(android.R.id.text1);
        }
    }
}
