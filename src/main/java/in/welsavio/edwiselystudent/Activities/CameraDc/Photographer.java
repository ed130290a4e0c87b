package in.welsavio.edwiselystudent.Activities.CameraDc;

/**
 * Stand-in: a camera is a device this project doesn't rebuild. This is the camera contract that
 * InternalPhotographer extends; nothing in the app takes pictures through it.
 */
public interface Photographer {
}
