package in.welsavio.edwiselystudent.Repository;

/**
 * Per-college customisation of the dashboard. This build carries none; DashBoardFragment creates
 * it and reads nothing from it.
 */
public class Customization {
}
