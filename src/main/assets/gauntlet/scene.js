// The Gauntlet scene page: the app drives it with these three calls.

// Shows the enemy of the room ('pigeon', 'crow', 'mouse', 'rat' or 'boss'), fading out the others.
function fadeInScene(enemy) {
  var slots = document.querySelectorAll('.enemySlot');
  for (var i = 0; i < slots.length; i++) {
    slots[i].classList.toggle('shown', slots[i].id === 'enemy-' + enemy);
  }
}

// Spins the die, lands it on value, then tells the app it has landed.
function rollDie(value) {
  var spin = document.getElementById('dieSpin');
  spin.classList.remove('rolling');
  void spin.getBoundingClientRect();
  spin.classList.add('rolling');
  setTimeout(function () {
    spin.classList.remove('rolling');
    document.getElementById('dieFace').textContent = value;
    if (window.GauntletBridge) window.GauntletBridge.dieLanded();
  }, 1200);
}

// Fills the text bar under the scene.
function setBar(label, subtitle, text) {
  document.getElementById('barLabel').textContent = label;
  document.getElementById('barSubtitle').textContent = subtitle;
  document.getElementById('barMain').textContent = text;
}
