package unnamed;

/** One onboarding page: a big emoji, a title and a short text. */
public final class OnboardingSlide {
    public final String emoji;
    public final String title;
    public final String body;

    public OnboardingSlide(String emoji, String title, String body) {
        this.emoji = emoji;
        this.title = title;
        this.body = body;
    }
}
