// Stand-in for lifecycle-viewmodel-savedstate's internal factory of SavedStateHandlesVM.
package androidx.lifecycle;

public final class SavedStateHandlesVMFactory implements ViewModelProvider.Factory {
    public final int kind;

    public SavedStateHandlesVMFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new SavedStateHandlesVM();
    }
}
