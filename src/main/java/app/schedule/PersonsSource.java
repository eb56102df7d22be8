package app.schedule;

import androidx.recyclerview.widget.DiffUtil;

import app.model.Person;

/**
 * Item comparison of the persons list: same row id, then same content.
 */
public final class PersonsSource extends DiffUtil.ItemCallback<Person> {
    @Override
    public boolean areItemsTheSame(Person oldItem, Person newItem) {
        // Same id means same person, so a renamed person keeps its row and is only rebound.
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(Person oldItem, Person newItem) {
        return oldItem.equals(newItem);
    }
}
