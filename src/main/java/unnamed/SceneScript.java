package unnamed;

/** A script for the Gauntlet scene page. GauntletSceneView has a field of this type that nothing sets. */
public final class SceneScript {
}
