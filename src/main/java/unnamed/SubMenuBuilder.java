package unnamed;

/**
 * A menu type that MenuPresenter names.
 */
public class SubMenuBuilder {
}
