package Snow;

class BitmapRenderer {

    // Sets the speed for preset ids 4036 to 4050; any other id leaves it unchanged.
    static int applySpeedPreset(Archive archive, int presetId) {
        // Ids 4036 to 4043 step by 50, e.g. 4039 gives 200.
        if (presetId == 4036) {
            archive.speed = 50;
        } else if (presetId == 4037) {
            archive.speed = 100;
        } else if (presetId == 4038) {
            archive.speed = 150;
        } else if (presetId == 4039) {
            archive.speed = 200;
        } else if (presetId == 4040) {
            archive.speed = 250;
        } else if (presetId == 4041) {
            archive.speed = 300;
        } else if (presetId == 4042) {
            archive.speed = 350;
        } else if (presetId == 4043) {
            archive.speed = 400;
        } else if (presetId == 4044) {
            // From here steps are 100, except 600 to 800.
            archive.speed = 500;
        } else if (presetId == 4045) {
            archive.speed = 600;
        } else if (presetId == 4046) {
            archive.speed = 800;
        } else if (presetId == 4047) {
            archive.speed = 900;
        } else if (presetId == 4048) {
            archive.speed = 1000;
        } else if (presetId == 4049) {
            archive.speed = 1100;
        } else if (presetId == 4050) {
            archive.speed = 1200;
        }
        // Returns 0 whether or not the id matched, so callers cannot tell from the result if speed
        // changed.
        return 0;
    }

}
