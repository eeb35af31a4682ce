/* The news article page (qichetoutiao): the votes of the article (MC__EXTRADATA, given by the app). */
function voteHtml(vote, chosen) {
    var html = '<div class="vote" id="vote-' + vote.id + '"><div>' + (vote.title || '') + '</div>';
    var total = 0;
    for (var i = 0; i < vote.options.length; i++) {
        total += vote.options[i].voteCount || 0;
    }
    for (var j = 0; j < vote.options.length; j++) {
        var option = vote.options[j];
        var text = option.name + (chosen ? '  ' + Math.round((option.voteCount || 0) * 100 / Math.max(total, 1)) + '%' : '');
        html += chosen ? '<a>' + text + (chosen == option.id ? ' ✓' : '') + '</a>'
            : '<a href="mc-vote://qichetoutiao?voteId=' + vote.id + '&optionId=' + option.id + '">' + text + '</a>';
    }
    return html + '</div>';
}
function renderVotes() {
    if (typeof MC__EXTRADATA == 'undefined' || !MC__EXTRADATA.vote) {
        return;
    }
    var results = MC__EXTRADATA.voteResults || {};
    var html = '';
    for (var i = 0; i < MC__EXTRADATA.vote.length; i++) {
        var vote = MC__EXTRADATA.vote[i];
        html += voteHtml(vote, results[vote.id]);
    }
    document.getElementById('votes').innerHTML = html;
}
function refreshItem(type, id, data, chosen) {
    if (type == 'vote') {
        var node = document.getElementById('vote-' + id);
        if (node) {
            node.outerHTML = voteHtml(data, chosen);
        }
    }
}
